/*
 * Shows one voice trigger in the edit list from a pair. first is the trigger type, looked up
 * synchronously through SceneManager to find an icon URL, and second is the text shown. A tap on
 * the operate control passes this item to the IOperate callback. The text colour follows a
 * conflict flag that setConflict can change after binding.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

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
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneEditTriggerVoiceItem extends BaseItem<Pair<String, String>> {

    @BindView(R2.id.scene_edit_trigger_content)
    TextView mContent;

    @BindView(R2.id.scene_edit_trigger_icon)
    SimpleImageView mIcon;

    @BindView(R2.id.scene_edit_trigger_operate)
    IconTextView mOperateView;

    private final IOperate<SceneEditTriggerVoiceItem> mCallback;

    private boolean isConflict;

    public SceneEditTriggerVoiceItem(Pair<String, String> data, IOperate<SceneEditTriggerVoiceItem> callback, boolean isConflict) {
        super(data);

        this.mCallback = callback;
        this.isConflict = isConflict;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_edit_trigger_voice;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionPosition) {
        // Nothing to do
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionPosition) {
        final Pair<String, String> data = getData();
        if (data == null) {
            return;
        }

        if (data.first != null) {
            // The icon is loaded only when a config exists and has a non-empty URL; otherwise
            // mIcon is left as it was.
            SceneTriggerTypeBean bean = SceneManager.Companion.getInstance().getTriggerConfig(data.first);
            if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
                ImageLoad.load(bean.getIconUrl()).into(mIcon);
            }
        }

        // A null text becomes empty so a reused row does not keep the previous trigger's text.
        if (data.second != null) {
            mContent.setText(data.second);
        } else {
            mContent.setText("");
        }

        updateContentColor();

        // The listener is set again on every bind, so the callback always receives the item bound
        // to this holder most recently.
        mOperateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOperate(SceneEditTriggerVoiceItem.this);
                }
            }
        });
    }

    /**
     * Recolours straight away, so mContent must already be bound.
     */
    public void setConflict(boolean conflict) {
        this.isConflict = conflict;

        updateContentColor();
    }

    public boolean isConflict() {
        return isConflict;
    }


    private void updateContentColor() {
        int colorId = R.color.common_text_black_color;
        if (isConflict) {
            colorId = R.color.scene_conflict_text_color;
        }
        mContent.setTextColor(getColor(colorId));
    }

    @Override
    public int getViewType() {
        // Each row type in these adapters returns its own constant: 180, 200, 201, 202 and 204.
        return 201;
    }

}
