/*
 * Shows one scene action in the edit list: its icon, a text line built from the voice string, and
 * an operate control reported through IOperate. When the action type is non-null, SceneManager is
 * asked for its config asynchronously, and the answer decides whether a delay is added before
 * showContent writes the text. The text colour follows a conflict flag, which the owner can change
 * at any time with setConflict; that call recolours at once.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

import android.view.View;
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
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import org.jetbrains.annotations.Nullable;

public class SceneEditExecutionItem extends BaseItem<SceneExecutionBean> {

    @BindView(R2.id.scene_edit_execution_content)
    TextView mContent;

    @BindView(R2.id.scene_edit_execution_icon)
    SimpleImageView mIcon;

    @BindView(R2.id.scene_edit_execution_operate)
    IconTextView mOperateView;

    private final IOperate<SceneEditExecutionItem> mCallback;

    /**
     * Mutable after construction; updateContentColor reads it on each bind and on each setConflict
     * call.
     */
    private boolean isConflict;

    public SceneEditExecutionItem(SceneExecutionBean data, IOperate<SceneEditExecutionItem> callback, boolean isConflict) {
        super(data);
        this.mCallback = callback;
        this.isConflict = isConflict;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_edit_execution;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionPosition) {
        SceneExecutionBean bean = getData();
        if (bean == null) {
            return;
        }

        if (bean.getIconUrl() != null) {
            ImageLoad.load(bean.getIconUrl()).into(mIcon);
        }

        // Copied into finals so the anonymous callback can still use them after this method
        // returns.
        final String voice = bean.getVoice();
        final int delay = bean.getDelay();
        final String type = bean.getType();

        if (type != null) {
            SceneManager.Companion.getInstance().getExecutionConfig(type, new RKCallback<SceneExecutionTypeBean>() {

                @Override
                public void onSucceed(@Nullable SceneExecutionTypeBean result) {
                    if (result != null && result.getDelayable()) {
                        // delay counts seconds: 125 gives minutes 2 and second 5, which go into
                        // the delay string together with the voice.
                        int minutes = delay / 60;
                        int second = delay % 60;
                        showContent(getString(R.string.scene_execution_item_delay, voice, minutes, second), type);
                        return;
                    }
                    showContent(voice, type);
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    // A failed lookup shows the voice without any delay text.
                    showContent(voice, type);
                }
            });
        } else {
            showContent(voice, null);
        }

        // Runs right after the request is issued, without waiting for the callback, since the
        // colour depends only on isConflict.
        updateContentColor();

        mOperateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOperate(SceneEditExecutionItem.this);
                }
            }
        });

    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionPosition) {
        // Nothing to do
    }

    /**
     * Recolours immediately, so mContent must already be bound when this is called.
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


    private void showContent(String voice, String execType) {
        if (voice == null) {
            voice = "";
        }

        String content = voice;
        // The three-letter prefix is stripped only when the type is tts and the voice starts with
        // it: "ttsHello" becomes "Hello", while any other type shows "ttsHello" as it is.
        if ("tts".equals(execType) && voice.startsWith("tts")) {
            content = voice.substring(3);
        }
        mContent.setText(content);
    }


    @Override
    public int getViewType() {
        return 202;
    }

}
