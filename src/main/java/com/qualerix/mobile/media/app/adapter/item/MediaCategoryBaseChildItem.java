/*
 * Shared abstract parent for category child items whose data is a MediaItem; it only passes the
 * data to BaseItem.
 */
package com.qualerix.mobile.media.app.adapter.item;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;

/**
 * 分类模块ChildItem父类
 */
public abstract class MediaCategoryBaseChildItem extends BaseItem<MediaItem> {
    public MediaCategoryBaseChildItem(MediaItem data) {
        super(data);
    }
}
