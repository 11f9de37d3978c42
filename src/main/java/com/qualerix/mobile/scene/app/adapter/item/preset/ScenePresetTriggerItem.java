/*
 * Builds the trigger row of a scene preset: a description line and a group of quoted trigger
 * labels. Binding reads both from the preset data bean and inflates one TextView per non-null
 * trigger into the label group. Releasing the views empties the description and removes those
 * labels, so labels do not pile up when the row is bound again.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.ScenePresetDataBean;

import java.util.List;

import me.daemon.AdaptiveLabelGroup;

/**
 * Trigger
 */

public class ScenePresetTriggerItem extends BaseItem<ScenePresetDataBean>
{

    @BindView(R2.id.scene_preset_trigger_desc)
    TextView mDesc;
    @BindView(R2.id.scene_preset_triggers)
    AdaptiveLabelGroup mTriggers;

    public ScenePresetTriggerItem(ScenePresetDataBean presetDataBean)
    {
        super(presetDataBean);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int itemType)
    {
        final ScenePresetDataBean dataBean = getData();
        // 异常情况
        if (dataBean == null)
        {
            return;
        }

        // 触发描述
        if (!TextUtils.isEmpty(dataBean.getTriggerSimple()))
        {
            // Timing presets switch the description to size 15 in scaled pixels and to the common
            // black text colour.
            if (dataBean.getExt().getType().equals("timing"))
            {
                mDesc.setTextSize(15);
                mDesc.setTextColor(getColor(R.color.common_text_black_color));
            }

            mDesc.setText(dataBean.getTriggerSimple());
        }

        // 触发内容
        List<String> triggerList = dataBean.getTriggers();
        if (CollectionUtils.isEmpty(triggerList))
        {
            // A null or empty trigger list hides the group entirely.
            mTriggers.setVisibility(View.GONE);
        }
        else
        {
            mTriggers.setVisibility(View.VISIBLE);
            int size = triggerList.size();
            for (int index = 0 ; index < size ; index++)
            {
                String trigger = triggerList.get(index);
                // Null entries are skipped, so triggers [a, null, b] produce two labels.
                if (trigger == null)
                {
                    continue;
                }

                // The label is inflated with the group as its parent but not attached, so its
                // layout params come from the group; addView then attaches it.
                final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.scene_view_preset_trigger_content, mTriggers, false);
                textView.setText(getString(R.string.scene_quotes, trigger));
                mTriggers.addView(textView);
            }
        }
    }

    @Override
    public int getLayoutId(int itemType)
    {
        return R.layout.scene_item_preset_trigger;
    }

    @Override
    public int getViewType() {
        return 220;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemType)
    {
        // Clearing the description and labels here lets the next bind start from an empty group.
        mDesc.setText("");
        mTriggers.removeAllViews();
    }
}
