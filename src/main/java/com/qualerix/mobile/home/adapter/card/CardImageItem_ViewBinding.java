/*
 * Binds CardImageItem's single image field to the home_card_image_iv view and clears it on unbind;
 * a missing or wrongly typed view fails construction, and a second unbind throws.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class CardImageItem_ViewBinding implements Unbinder
{
    private CardImageItem target;

    @UiThread
    public CardImageItem_ViewBinding(CardImageItem target, View source)
    {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.home_card_image_iv, "field 'iv'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CardImageItem target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as cleared for the check above.
        this.target = null;

        target.iv = null;
    }
}
