/*
 * Wires twelve views from a CmdActivity layout into fields of that activity and later releases
 * them. The constructor looks up each view by id under the given source view and stores it on the
 * target. unbind clears the same twelve fields. Construct this binding once the views exist under
 * source, and call unbind at most once, because a second call throws.
 */
package com.qualerix.mobile.scene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.scene.R;

public class CmdActivity_ViewBinding implements Unbinder {
  /**
   * Used only to detect a repeated unbind; it becomes null once unbind has run.
   */
  private CmdActivity target;

  @UiThread
  public CmdActivity_ViewBinding(CmdActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view is
    // not of the given class. A layout mismatch therefore fails here rather than later as a null.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scene_cmd_scroll_view, "field 'scrollView'", ScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_cmd_title_bar, "field 'titleBar'", TitleBar.class);
    target.cmdTxtEdit = Utils.findRequiredViewAsType(source, R.id.scene_cmd_txt_edit, "field 'cmdTxtEdit'", TextInputEditText.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.scene_editText_title, "field 'editTitle'", TextView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.scene_editText_clear_btn, "field 'clearBtn'", IconTextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.scene_cmd_content_length_txt, "field 'lengthTxt'", TextView.class);
    target.cmdSampleRv = Utils.findRequiredViewAsType(source, R.id.scene_cmd_sample_rv, "field 'cmdSampleRv'", RecyclerView.class);
    target.delayTimeTitle = Utils.findRequiredViewAsType(source, R.id.scene_cmd_delay_time_tile, "field 'delayTimeTitle'", TextView.class);
    target.delayTimeTxt = Utils.findRequiredViewAsType(source, R.id.scene_cmd_delay_time_txt, "field 'delayTimeTxt'", TextView.class);
    // Fetched as a plain View with no cast, so a view of any class with this id is accepted.
    target.delayTimeLine = Utils.findRequiredView(source, R.id.scene_cmd_delay_line, "field 'delayTimeLine'");
    target.delayTimeHintTxt = Utils.findRequiredViewAsType(source, R.id.scene_cmd_delay_time_hint_txt, "field 'delayTimeHintTxt'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.scene_cmd_bottom_bar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmdActivity target = this.target;
    // Rejects a second unbind. The local copy lets the fields be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be garbage-collected while the activity object
    // lives on.
    target.scrollView = null;
    target.titleBar = null;
    target.cmdTxtEdit = null;
    target.editTitle = null;
    target.clearBtn = null;
    target.lengthTxt = null;
    target.cmdSampleRv = null;
    target.delayTimeTitle = null;
    target.delayTimeTxt = null;
    target.delayTimeLine = null;
    target.delayTimeHintTxt = null;
    target.bottomBar = null;
  }
}
