/*
 * Base class for rows that have a "more" button. It holds an optional MoreClickListener and lets
 * subclasses show or hide the button through setMoreIconClick. When the button is tapped, the
 * listener receives the row's data cast to MediaItem.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.Logger;

public abstract class MediaDetailIndexBaseItem<D> extends BaseItem<D> {

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public MediaDetailIndexBaseItem(D data) {
        super(data);
    }

    /**
     * May be null. The click handler checks it at tap time and only logs when it is missing.
     */
    public MoreClickListener moreClickListener;

    public void setMoreClickListener(@NonNull MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Subclasses call this on each bind with their own button view.
     */
    public void setMoreIconClick(View moreTxt, boolean isHideMoreIcon) {
        if (isHideMoreIcon) {
            moreTxt.setVisibility(View.GONE);
            // Removing the listener keeps a hidden button on a reused view from still running the
            // previous row's handler.
            moreTxt.setOnClickListener(null);
        } else {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreClickListener == null) {
                        Logger.e("MediaDetailIndexBaseItem moreClickListener is null");
                        return;
                    }
                    // The data must be a MediaItem whatever D is. Any other data type makes this
                    // cast fail when the button is tapped.
                    moreClickListener.getCurrentItem((MediaItem) getData());
                }
            });
        }
    }

    public interface MoreClickListener {
        void getCurrentItem(MediaItem mediaItem);
    }
}
