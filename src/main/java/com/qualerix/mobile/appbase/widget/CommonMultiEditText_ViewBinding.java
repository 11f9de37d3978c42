/*
 * Binds a CommonMultiEditText's view fields to child views found by id in a source view and
 * forwards edits in its text field to the target's textChanged method. The constructor looks up
 * each required view, failing when one is missing or of the wrong type, and registers a
 * TextWatcher. unbind nulls those fields and removes the watcher; it may run only once per
 * binding.
 */
package com.qualerix.mobile.appbase.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class CommonMultiEditText_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private CommonMultiEditText target;

  /**
   * Kept so unbind can remove exactly the watcher added here from the same view.
   */
  private View editView;
  private TextWatcher textWatcher;

  @UiThread
  public CommonMultiEditText_ViewBinding(CommonMultiEditText target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_editText_title, "field 'titleTxt'", TextView.class);
    // One lookup serves both the editText field and the listener, which is why the message names
    // both.
    View view = Utils.findRequiredView(source, R.id.common_editText_edit, "field 'editText' and method 'textChanged'");
    target.editText = Utils.castView(view, R.id.common_editText_edit, "field 'editText'", TextInputEditText.class);
    editView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence is cast to Editable for textChanged; castParam fails if it isn't one.
        target.textChanged(Utils.castParam(p0, "onTextChanged", 0, "textChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.common_editText_inputLayout, "field 'inputLayout'", TextInputLayout.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.common_editText_clear_btn, "field 'clearIcon'", IconTextView.class);
    target.eyeIcon = Utils.findRequiredViewAsType(source, R.id.common_editText_eye_btn, "field 'eyeIcon'", IconTextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.common_editText_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonMultiEditText target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call stops at the check above.
    this.target = null;

    target.titleTxt = null;
    target.editText = null;
    target.inputLayout = null;
    target.clearIcon = null;
    target.eyeIcon = null;
    target.bottomLine = null;

    ((TextView) editView).removeTextChangedListener(textWatcher);
    // The watcher has just been removed from the view, so both references can now be dropped.
    textWatcher = null;
    editView = null;
  }
}
