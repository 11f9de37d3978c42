/*
 * Renders one scene action as a row with an icon and a line of text. Binding loads the icon from
 * its URL, then asks SceneManager for the configuration of the action's type. The callback decides
 * whether the text also shows the delay, and showContent writes the final text, cutting a leading
 * tts marker for tts actions. Without a type, the voice text is shown directly.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;

import org.jetbrains.annotations.Nullable;

/**
 * Action
 */

public class ScenePresetExecutionItem extends BaseItem<SceneExecutionBean>
{

    @BindView(R2.id.scene_preset_action_icon)
    SimpleImageView mIcon;
    @BindView(R2.id.scene_preset_action_content)
    TextView mContent;

    public ScenePresetExecutionItem(SceneExecutionBean sceneActionBean)
    {
        super(sceneActionBean);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int itemType)
    {
        final SceneExecutionBean data = getData();
        if (data == null)
        {
            return;
        }

        String iconUrl = data.getIconUrl();
        // Without an icon URL, no image load is started and the icon is left as it is.
        if (iconUrl != null)
        {
            ImageLoad.load(iconUrl).into(mIcon);
        }

        final String type = data.getType();
        final String voice = data.getVoice();
        final int delay = data.getDelay();

        if (type != null)
        {
            SceneManager.Companion.getInstance().getExecutionConfig(type, new RKCallback<SceneExecutionTypeBean>()
            {
                @Override
                public void onSucceed(@Nullable SceneExecutionTypeBean executionTypeBean)
                {
                    // 支持延时
                    if (executionTypeBean != null && executionTypeBean.getDelayable())
                    {
                        // Whole minutes and leftover seconds for the delay text; for example, a
                        // delay of 125 gives min 2 and sec 5.
                        int min = delay / 60;
                        int sec = delay % 60;

                        showContent(getString(R.string.scene_execution_item_delay, voice, min, sec), type);
                    }
                    else
                    {
                        showContent(voice, type);
                    }
                }

                @Override
                public void onFailed(String errCode, String errMsg)
                {
                    // If the type configuration cannot be fetched, the plain voice text is shown
                    // without any delay.
                    showContent(voice, type);
                }
            });
        }
        else
        {
            // With no type, null is passed, so the tts check in showContent cannot match and the
            // text is shown unchanged.
            showContent(voice, null);
        }
    }

    /**
     * Writes the action text. Null becomes empty, and for type tts a leading tts is cut, so
     * ttsGood morning becomes Good morning.
     */
    private void showContent(String voice, String type)
    {
        if (voice == null)
        {
            voice = "";
        }
        if ("tts".equals(type) && voice.startsWith("tts"))
        {
            voice = voice.substring(3);
        }

        mContent.setText(voice);
    }

    @Override
    public int getLayoutId(int itemType)
    {
        return R.layout.scene_item_preset_execution;
    }

    @Override
    public int getViewType() {
        return 230;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemType)
    {

    }
}
