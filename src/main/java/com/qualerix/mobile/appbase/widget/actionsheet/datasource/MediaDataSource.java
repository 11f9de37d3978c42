/*
 * Holds a fixed list of media sources and a current one, both passed in at construction, and turns
 * them into ActionSwitchMediaItem rows that accent the current source. A click only reports the
 * chosen source's media name and app id through RKUTCenter. currentMedia is never reassigned here,
 * so the accented row stays the one passed to the constructor.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.datasource;

import com.qualerix.mobile.appbase.widget.actionsheet.MediaCollectionBean;
import com.qualerix.mobile.appbase.widget.actionsheet.item.ActionSwitchMediaItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.ArrayList;
import java.util.List;

public class MediaDataSource implements ActionSheetDataSource<MediaCollectionBean> {

    private MediaCollectionBean currentMedia;
    private List<BaseItem> itemList;
    private List<MediaCollectionBean> mediaNameList;

    public MediaDataSource(List<MediaCollectionBean> mediaNameList, MediaCollectionBean currentMedia) {
        this.mediaNameList = mediaNameList;
        this.currentMedia = currentMedia;
    }

    @Override
    public List<MediaCollectionBean> setDatasource() {
        return mediaNameList;
    }

    @Override
    public MediaCollectionBean setSelectedData() {
        return currentMedia;
    }

    @Override
    public void itemClicked(BaseItem item, int pos) {
        if (!(item instanceof ActionSwitchMediaItem)) {
            return;
        }

        ActionSwitchMediaItem mediaItem = (ActionSwitchMediaItem) item;
        MediaCollectionBean bean = mediaItem.getData();

        // Only reports the choice; nothing in this source or the clicked row changes.
        RKUTCenter.mediaSwitchSource(bean.getMediaName(), bean.getAppId());
    }

    @Override
    public List<BaseItem> getRvItemList() {
        // Builds a fresh list on every call. A null mediaNameList throws here, while an empty one
        // gives an empty list rather than null.
        itemList = new ArrayList<>();
        for (MediaCollectionBean bean : mediaNameList) {
            ActionSwitchMediaItem item = new ActionSwitchMediaItem(bean);
            item.setDataSource(this);
            itemList.add(item);
        }
        return itemList;
    }
}
