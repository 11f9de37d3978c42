/*
 * Shows one selectable option row. While the bean is chosen, the row shows its name with a check
 * icon in the main colour; otherwise it shows the name in plain black with no icon. onReleaseViews
 * hides the icon and clears the text, and onSetViewsData sets visibility, text and colour again on
 * each bind.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.SceneTimeSelectBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneTimeRepeatItem extends BaseItem<SceneTimeSelectBean> {
    @BindView(R2.id.scene_item_repeat_select_chooseItv)
    IconTextView chooseItv;
    @BindView(R2.id.scene_item_repeat_select_nameTv)
    TextView contentTv;

    public SceneTimeRepeatItem(SceneTimeSelectBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_repeat_select;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionPosition) {
        chooseItv.setVisibility(View.GONE);
        contentTv.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionPosition) {
        chooseItv.setVisibility(getData().isChoose() ? View.VISIBLE : View.GONE);
        contentTv.setText(getData().getName());
        // Colour is set on every bind in both states, so a reused row never keeps the chosen
        // colour.
        contentTv.setTextColor(getColor(getData().isChoose() ? R.color.qualerix_main_color : R.color.common_text_black_color));
    }

    @Override
    public int getViewType() {
        return 204;
    }
}
