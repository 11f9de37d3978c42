/*
 * Fills the view fields of a SummaryBaseItem from a view tree and clears them again, following the
 * ButterKnife Unbinder contract. The constructor finds each required view by its id under source
 * and assigns it to the matching target field. unbind sets every field back to null and may be
 * called only once.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class SummaryBaseItem_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on unbind; a null value marks the bindings as already
   * released.
   */
  private SummaryBaseItem target;

  @UiThread
  public SummaryBaseItem_ViewBinding(SummaryBaseItem target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class. The quoted field name
    // appears in the exception ButterKnife throws when the id is missing from source.
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.home_card_icon, "field 'cardIcon'", SimpleImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.home_card_title, "field 'cardTitle'", TextView.class);
    target.cardSubtitle = Utils.findRequiredViewAsType(source, R.id.home_card_subtitle, "field 'cardSubtitle'", TextView.class);
    // The layer and bottom-line fields are plain Views, so no cast is needed and only the view's
    // presence is required.
    target.button1Layer = Utils.findRequiredView(source, R.id.home_card_button1_layer, "field 'button1Layer'");
    target.button1Title = Utils.findRequiredViewAsType(source, R.id.home_card_button1_title, "field 'button1Title'", TextView.class);
    target.button1BottomLine = Utils.findRequiredView(source, R.id.home_card_button1_bottom_line, "field 'button1BottomLine'");
    target.button2Layer = Utils.findRequiredView(source, R.id.home_card_button2_layer, "field 'button2Layer'");
    target.button2Title = Utils.findRequiredViewAsType(source, R.id.home_card_button2_title, "field 'button2Title'", TextView.class);
    target.button2BottomLine = Utils.findRequiredView(source, R.id.home_card_button2_bottom_line, "field 'button2BottomLine'");
    target.button3Layer = Utils.findRequiredView(source, R.id.home_card_button3_layer, "field 'button3Layer'");
    target.button3Title = Utils.findRequiredViewAsType(source, R.id.home_card_button3_title, "field 'button3Title'", TextView.class);
    target.button3BottomLine = Utils.findRequiredView(source, R.id.home_card_button3_bottom_line, "field 'button3BottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryBaseItem target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a failure partway through still leaves
    // the binding marked as released.
    this.target = null;

    // Nulling every field drops the item's references to the views, and the item can no longer
    // touch them after unbinding.
    target.cardIcon = null;
    target.cardTitle = null;
    target.cardSubtitle = null;
    target.button1Layer = null;
    target.button1Title = null;
    target.button1BottomLine = null;
    target.button2Layer = null;
    target.button2Title = null;
    target.button2BottomLine = null;
    target.button3Layer = null;
    target.button3Title = null;
    target.button3BottomLine = null;
  }
}
