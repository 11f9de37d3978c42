/*
 * A row for one trigger in a scene editor. The Pair's first value is the key passed to
 * SceneManager's getTriggerConfig to find the icon URL, and the second value is shown as text.
 * While isConflict is set, the text uses the conflict color, and setConflict can change this after
 * a bind. Tapping the operate icon passes this row to the IOperate callback. It inflates
 * scene_item_edit_trigger_voice under view type 201.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.adapter.item.edit.IOperate;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneEditTriggerTimeItem extends BaseItem<Pair<String, String>> {

    private final IOperate<SceneEditTriggerTimeItem> mCallback;
    /**
     * Unlike the data, this flag can change after construction. setConflict updates it and
     * recolors the text straight away.
     */
    private boolean isConflict;

    @BindView(R2.id.scene_edit_trigger_icon)
    SimpleImageView mIcon;

    @BindView(R2.id.scene_edit_trigger_content)
    TextView mContent;

    @BindView(R2.id.scene_edit_trigger_operate)
    IconTextView mOperateView;

    public SceneEditTriggerTimeItem(Pair<String, String> data, IOperate<SceneEditTriggerTimeItem> callback, boolean isConflict) {
        super(data);
        mCallback = callback;
        this.isConflict = isConflict;
    }

    @Override
    public int getViewType() {
        return 201;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_edit_trigger_voice;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        Pair<String, String> data = getData();
        // A null pair returns before anything is written, so all three views keep what an earlier
        // bind left, including the click listener.
        if (data == null) {
            return;
        }
        if (data.first != null) {
            SceneTriggerTypeBean bean = SceneManager.Companion.getInstance().getTriggerConfig(data.first);
            // If there is no config or the icon URL is empty, mIcon is not cleared and keeps any
            // image from an earlier bind.
            if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
                ImageLoad.load(bean.getIconUrl()).into(mIcon);
            }
        }
        if (data.second != null) {
            mContent.setText(data.second);
        } else {
            mContent.setText("");
        }

        // The color is applied on every bind, so a recycled holder takes on this row's conflict
        // state rather than the previous row's.
        updateContentColor();

        // A new listener is set on every bind, so a click always reports the item that is bound
        // now.
        mOperateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOperate(SceneEditTriggerTimeItem.this);
                }
            }
        });
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
    }

    /**
     * This needs the views to be bound, because updateContentColor writes to mContent directly.
     */
    public void setConflict(boolean conflict) {
        isConflict = conflict;
        updateContentColor();
    }

    public boolean isConflict() {
        return isConflict;
    }

    private void updateContentColor() {
        // Example: isConflict true picks scene_conflict_text_color and false picks
        // common_text_black_color. getColor then turns that resource id into an actual color,
        // because setTextColor expects a color value, not an id.
        int id = isConflict ? R.color.scene_conflict_text_color : R.color.common_text_black_color;
        mContent.setTextColor(getColor(id));
    }
}
