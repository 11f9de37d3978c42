/*
 * Connects AccountActivity to an inflated view. It looks up four views by id with type checks,
 * wires the gender and birthday cells to toggleGenderPicker and toggleDatePicker through
 * debouncing listeners, and reads both gender string arrays from resources. unbind reverses this
 * by nulling the fields and detaching the two listeners. It works once and throws
 * IllegalStateException if called again.
 */
package com.qualerix.mobile.settings.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class AccountActivity_ViewBinding implements Unbinder {
   private AccountActivity target;
   /**
    * The cell views are kept so unbind can remove their click listeners.
    */
   private View genderCell;
    private View birthdayCell;
    
   @UiThread
   public AccountActivity_ViewBinding(final AccountActivity target, View source) {
      this.target = target;
      target.birthdayTxt = Utils.findRequiredViewAsType(source, R.id.account_setting_birthday_txt, "field 'birthdayTxt'", TextView.class);
      target.genderTxt = Utils.findRequiredViewAsType(source, R.id.account_setting_gender_txt, "field 'genderTxt'", TextView.class);
      target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_account_titleBar, "field 'titleBar'", TitleBar.class);
      target.nameEdit = Utils.findRequiredViewAsType(source, R.id.account_setting_name_edit, "field 'nameEdit'", EditText.class);
      this.genderCell  = Utils.findRequiredView(source, R.id.account_setting_gender_cell, "method 'toggleGenderPicker'");
      // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one
      // picker rather than two.
      genderCell.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.toggleGenderPicker(p0);
         }
      });
    this.birthdayCell = Utils.findRequiredView(source, R.id.account_setting_birthday_cell, "method 'toggleDatePicker'");
      birthdayCell.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.toggleDatePicker(p0);
         }
      });
      // The arrays are read through the source view's context, so they follow that context's
      // resource configuration.
      Resources res  = source.getContext().getResources();
      target.genderArray = res.getStringArray(R.array.settings_gender);
      target.genderEnArray = res.getStringArray(R.array.settings_gender_en);
   }

   @Override
   @CallSuper
   public void unbind() {
      AccountActivity target = this.target;
      // A null target means the bindings were already cleared.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.birthdayTxt = null;
         target.genderTxt = null;
         target.titleBar = null;
         target.nameEdit = null;
         // Listeners are removed before the references are dropped, so the cells stop calling into
         // the activity.
         this.genderCell.setOnClickListener(null);
         this.genderCell = null;
          this.birthdayCell.setOnClickListener(null);
          this.birthdayCell = null;
      }
   }
}
