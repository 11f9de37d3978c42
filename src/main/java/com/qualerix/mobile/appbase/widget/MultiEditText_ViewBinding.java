/*
 * Binds MultiEditText's view fields from a source view by resource id through Butter Knife
 * helpers, and forwards each text change of the edit field to the target's textChanged method. The
 * constructor does all lookups and attaches one TextWatcher. unbind reverses this by nulling the
 * target's fields and removing that same watcher. A binding can be unbound once; a second call
 * throws.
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

public class MultiEditText_ViewBinding implements Unbinder {
  private MultiEditText target;

  /**
   * The edit view and its watcher are kept here so unbind can remove exactly the listener instance
   * that was added, even after target.editText has been nulled.
   */
  private View editTextView;

  private TextWatcher editTextTextWatcher;

  @UiThread
  public MultiEditText_ViewBinding(final MultiEditText target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_editText_title, "field 'titleTxt'", TextView.class);
    // Looked up once as a plain View because it serves both as the editText field and as the host
    // of the text watcher.
    view = Utils.findRequiredView(source, R.id.common_editText_edit, "field 'editText' and method 'textChanged'");
    target.editText = Utils.castView(view, R.id.common_editText_edit, "field 'editText'", TextInputEditText.class);
    editTextView = view;
    editTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the target; castParam casts the CharSequence to Editable.
        // The before and after callbacks do nothing.
        target.textChanged(Utils.<Editable>castParam(s, "onTextChanged", 0, "textChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.common_editText_inputLayout, "field 'inputLayout'", TextInputLayout.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.common_editText_clear_btn, "field 'clearIcon'", IconTextView.class);
    target.eyeIcon = Utils.findRequiredViewAsType(source, R.id.common_editText_eye_btn, "field 'eyeIcon'", IconTextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.common_editText_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so any later unbind hits the exception
    // above.
    this.target = null;

    target.titleTxt = null;
    target.editText = null;
    target.inputLayout = null;
    target.clearIcon = null;
    target.eyeIcon = null;
    target.bottomLine = null;

    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    editTextTextWatcher = null;
    editTextView = null;
  }
}
