/*
 * Connects the three summary rows' views to the fields of a SummaryListItem after the base binding
 * has set up its own fields, and clears them again on unbind. Every lookup is a required one: if
 * an id is missing from the inflated layout, or a typed lookup finds a view of another class, the
 * constructor throws with the field name in the message.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class SummaryListItem_ViewBinding extends SummaryBaseItem_ViewBinding {
  private SummaryListItem item;

  @UiThread
  public SummaryListItem_ViewBinding(SummaryListItem item, View source) {
    super(item, source);

    // The kept reference lets unbind find the target. It is set to null on unbind, and that null
    // is how a second unbind is detected.
    this.item = item;

    item.list1Layer = Utils.findRequiredView(source, R.id.home_card_list1_layer, "field 'list1Layer'");
    item.list1Image = Utils.findRequiredViewAsType(source, R.id.home_card_list1_image, "field 'list1Image'", SimpleImageView.class);
    item.list1Title = Utils.findRequiredViewAsType(source, R.id.home_card_list1_title, "field 'list1Title'", TextView.class);
    item.list1SubTitle = Utils.findRequiredViewAsType(source, R.id.home_card_list1_subtitle, "field 'list1SubTitle'", TextView.class);
    item.list2Layer = Utils.findRequiredView(source, R.id.home_card_list2_layer, "field 'list2Layer'");
    item.list2Image = Utils.findRequiredViewAsType(source, R.id.home_card_list2_image, "field 'list2Image'", SimpleImageView.class);
    item.list2Title = Utils.findRequiredViewAsType(source, R.id.home_card_list2_title, "field 'list2Title'", TextView.class);
    item.list2SubTitle = Utils.findRequiredViewAsType(source, R.id.home_card_list2_subtitle, "field 'list2SubTitle'", TextView.class);
    item.list3Layer = Utils.findRequiredView(source, R.id.home_card_list3_layer, "field 'list3Layer'");
    item.list3Image = Utils.findRequiredViewAsType(source, R.id.home_card_list3_image, "field 'list3Image'", SimpleImageView.class);
    item.list3Title = Utils.findRequiredViewAsType(source, R.id.home_card_list3_title, "field 'list3Title'", TextView.class);
    item.list3SubTitle = Utils.findRequiredViewAsType(source, R.id.home_card_list3_subtitle, "field 'list3SubTitle'", TextView.class);
  }

  /**
   * Clears this class's fields first and calls the base unbind last, the reverse of the
   * constructor. A repeated call therefore fails here with IllegalStateException before the base
   * is reached.
   */
  @Override
  public void unbind() {
    SummaryListItem target = item;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    item = null;

    target.list1Layer = null;
    target.list1Image = null;
    target.list1Title = null;
    target.list1SubTitle = null;
    target.list2Layer = null;
    target.list2Image = null;
    target.list2Title = null;
    target.list2SubTitle = null;
    target.list3Layer = null;
    target.list3Image = null;
    target.list3Title = null;
    target.list3SubTitle = null;

    super.unbind();
  }
}
