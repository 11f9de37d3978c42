/*
 * Connects the activity's view fields to the inflated layout. The constructor looks up each id
 * under the source view and assigns the cast view to the matching field, and unbind later sets all
 * of them back to null. Binding must happen before the activity touches these views, and unbind
 * may run only once per binding.
 */
package com.qualerix.mobile.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class ArtistInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ArtistInfoActivity target;

    @UiThread
    public ArtistInfoActivity_ViewBinding(ArtistInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes it throw with
        // the field name in the message instead of leaving the field null.
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.media_singerinfo_back_icon, "field 'backIcon'", IconTextView.class);
        target.categoryText = Utils.findRequiredViewAsType(source, R.id.media_singerInfo_category_text, "field 'categoryText'", TextView.class);
        target.artistText = Utils.findRequiredViewAsType(source, R.id.media_artistInfo_artist_text, "field 'artistText'", TextView.class);
        target.songRv = Utils.findRequiredViewAsType(source, R.id.media_activity_artistInfo_rv, "field 'songRv'", RecyclerView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.media_activity_artistCover_img, "field 'coverImg'", SimpleImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.media_artistinfo_app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.media_artistinfo_toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_activity_artistinfo_titleBar, "field 'titleBar'", TitleBar.class);
        target.titleBarLayer = Utils.findRequiredViewAsType(source, R.id.media_artistinfo_titlebar_layer, "field 'titleBarLayer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistInfoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if ((null == target)) {
            throw new IllegalStateException(("Bindings already cleared."));
        }

        // Cleared before the fields, so this binding drops its reference to the activity; nulling
        // each field below releases the activity's view references.
        this.target = null;

        target.backIcon = null;
        target.categoryText = null;
        target.artistText = null;
        target.songRv = null;
        target.coverImg = null;
        target.appBarLayout = null;
        target.toolbarLayout = null;
        target.titleBar = null;
        target.titleBarLayer = null;
    }
}
