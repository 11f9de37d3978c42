/*
 * List row showing one sample command string: resetView blanks nameTxt and bindView writes the
 * data into it.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

/**
 * @description 指令示例
 */
public class CmdSampleItem extends RecyclerItem<String> {

    @BindView(R2.id.scene_cmd_sample_name_tv)
    TextView nameTxt;

    public CmdSampleItem(String data) {
        super(data);
    }

    /**
     * CmdTypeItem and SceneIndexItem also return type 10, though each inflates its own layout.
     * ItemTouchCallback gives none of them drag flags, since only type 13 can be dragged.
     */
    @Override
    public int getItemType() {
        return 10;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_item_cmd_sample;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        nameTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        nameTxt.setText(getData());
    }
}
