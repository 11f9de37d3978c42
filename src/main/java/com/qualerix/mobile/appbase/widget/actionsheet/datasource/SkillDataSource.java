/*
 * Lists media items for an action sheet and tracks the selected one by id. setSelectedData finds
 * the item whose id matches the stored id. getRvItemList checks the row of that item. itemClicked
 * checks the clicked row and stores its id, so later lookups and rebuilt lists pick that item.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.datasource;

import com.qualerix.mobile.appbase.widget.actionsheet.item.ActionSkillItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 话题内话题点类型
 */
public class SkillDataSource implements ActionSheetDataSource<MediaItem> {

    /**
     * Id of the selected item; it is matched against MediaItem ids and replaced by itemClicked.
     */
    private String selectedMediaId;
    private List<MediaItem> mediaItems;

    public SkillDataSource(String selectedMedia, List<MediaItem> mediaItems) {
        this.selectedMediaId = selectedMedia;
        this.mediaItems = mediaItems;
    }

    @Override
    public List<MediaItem> setDatasource() {
        return mediaItems;
    }

    @Override
    public MediaItem setSelectedData() {

        // A null or empty list gives null, as does an id that matches no item.
        if (CollectionUtils.isEmpty(mediaItems)) {
            return null;
        }

        for (MediaItem item : mediaItems) {
            // equals is called on the stored id, so that id must be non-null whenever the list has
            // items.
            if (selectedMediaId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void itemClicked(BaseItem baseItem, int position) {
        if (!(baseItem instanceof ActionSkillItem)) {
            return;
        }

        ActionSkillItem actionItem = (ActionSkillItem) baseItem;
        actionItem.setChecked(true);

        // Storing the id makes later setSelectedData and getRvItemList calls return and check this
        // item.
        selectedMediaId = actionItem.getData().getId();
    }

    @Override
    public List<BaseItem> getRvItemList() {

        if (CollectionUtils.isEmpty(mediaItems)) {
            // An empty list gives null, the same as in DeviceDataSource.
            return null;
        }

        List<BaseItem> itemList = new ArrayList<>();
        ActionSkillItem actionItem = null;

        for (MediaItem item : mediaItems) {
            actionItem = new ActionSkillItem(item);
            itemList.add(actionItem);

            // When nothing matches, setSelectedData returns null and equals(null) is false, so no
            // row is checked. These rows get no data source, so their checked state comes only
            // from setChecked.
            if (item.equals(setSelectedData())) {
                actionItem.setChecked(true);
            }
        }
        return itemList;
    }
}
