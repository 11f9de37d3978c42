/*
 * Binds SceneCardsItem's title and nested RecyclerView fields to their views in an inflated row,
 * and sets them back to null on unbind.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.scene.app.R;

public class SceneCardsItem_ViewBinding implements Unbinder {
  private SceneCardsItem target;

  @UiThread
  public SceneCardsItem_ViewBinding(SceneCardsItem target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.scene_home_cards_title, "field 'mTextView'", TextView.class);
    // This throws if the view is missing or is not a BetterRecyclerView, and names the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_home_cards_rv, "field 'mRecyclerView'", BetterRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCardsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of running
    // twice.
    this.target = null;

    target.mTextView = null;
    target.mRecyclerView = null;
  }
}
