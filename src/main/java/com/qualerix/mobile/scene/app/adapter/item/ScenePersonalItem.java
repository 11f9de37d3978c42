/*
 * Renders one personal-scene row: icon, name, trigger description, background colour and a strip
 * of execution icons, with a tap on the operate control reported through IScenePersonal.
 * onSetViewsData fills the bound views from the bean's ext data. computeIconMaxNum then works out
 * how many 28dp icon slots fit in the screen width and passes the list, trimmed if needed, to
 * addSceneExecutionIcon, which inflates one view per icon into iconLayer. onReleaseViews empties
 * iconLayer so the next bind starts with no icons.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.scene.SceneBgDrawableUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.List;

public class ScenePersonalItem extends BaseItem<ScenePersonalBean> {

    @BindView(R2.id.scene_personal_root)
    RelativeLayout mRoot;

    @BindView(R2.id.scene_personal_icon)
    SimpleImageView mIcon;

    @BindView(R2.id.scene_personal_name)
    TextView mName;

    @BindView(R2.id.scene_personal_trigger)
    TextView mTrigger;

    @BindView(R2.id.scene_personal_operate)
    IconTextView mOperate;

    @BindView(R2.id.scene_personal_excution_icon_layer)
    LinearLayout iconLayer;

    @BindView(R2.id.scene_personal_excution_layer)
    LinearLayout executionLayer;

    private final IScenePersonal mCallback;

    public ScenePersonalItem(@NonNull ScenePersonalBean data, IScenePersonal callback) {
        super(data);
        mCallback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_personal;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionPosition) {
        // addSceneExecutionIcon only appends, so without this a reused row would show the previous
        // bind's icons plus the new ones.
        iconLayer.removeAllViews();
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, final int sectionPosition) {
        final ScenePersonalBean bean = getData();
        // Without a bean or its ext data the method returns before touching any view, so the row
        // keeps whatever it last showed.
        if (bean == null) {
            return;
        }
        final SceneExtBean ext = bean.getExt();
        if (ext == null) {
            return;
        }

        mIcon.setColorFilter(Color.WHITE);
        if (ext.getIconUrl() != null) {
            ImageLoad.load(ext.getIconUrl()).into(mIcon);
        }
        // Null or empty text becomes an empty string, so a reused row never keeps an old name or
        // description.
        mName.setText(TextUtils.isEmpty(ext.getName()) ? "" : ext.getName());
        mTrigger.setText(!TextUtils.isEmpty(ext.getDescription()) ? ext.getDescription() : "");
        mOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemOperateClicked(sectionPosition, bean);
                }
            }
        });

        String colorCode = ext.getColorCode();
        // A null or whitespace-only code skips the call and leaves the background drawable's
        // colour unchanged.
        if (colorCode != null && colorCode.trim().length() > 0) {
            SceneBgDrawableUtils.INSTANCE.setColor(mRoot.getBackground(), colorCode);
        }

        computeIconMaxNum(bean.getExecutionIcons());
    }


    private void computeIconMaxNum(List<String> iconUrls) {
        if (CollectionUtils.isEmpty(iconUrls)) {
            return;
        }

        // 109dp of the width is reserved, and each icon takes a 28dp slot; integer division rounds
        // down. Example: with a width of 1080, dp2px(109) giving 327 and dp2px(28) giving 84,
        // (1080 - 327) / 84 = 8 slots.
        int maxSize = (SizeUtils.getWidth() - SizeUtils.dp2px(13 + 24 * 3 + 24)) / (SizeUtils.dp2px(28));
        if (iconUrls.size() <= maxSize) {
            addSceneExecutionIcon(iconUrls, false);
        } else {
            // With more URLs than slots, only the first maxSize are kept and hasMore marks the
            // last kept slot. Ten URLs and eight slots show seven URL icons followed by the more
            // drawable.
            List<String> subList = iconUrls.subList(0, maxSize);
            addSceneExecutionIcon(subList, true);
        }

    }


    /**
     * Appends one 24dp icon per non-empty URL to iconLayer. When hasMore is true, the last
     * slot shows the "more" drawable instead of its URL.
     */
    private void addSceneExecutionIcon(List<String> iconUrls, boolean hasMore) {
        if (CollectionUtils.isEmpty(iconUrls)) {
            return;
        }
        for (int i = 0; i < iconUrls.size(); i++) {
            String iconUrl = iconUrls.get(i);
            if (TextUtils.isEmpty(iconUrl)) {
                continue;
            }
            SimpleImageView itemIcon = (SimpleImageView) LayoutInflater.from(getContext()).inflate(R
                    .layout.scene_view_excution_icon, iconLayer, false);
            ImageLoad.load(iconUrl).into(itemIcon);
            // Slot rules use the list index i, not a count of added icons, so a skipped empty URL
            // still uses up its index. The first icon gets 8dp before it, and after it 8dp when it
            // is alone or 4dp when more follow.
            if (i == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
                if (iconUrls.size() == 1) {
                    lp.setMargins(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                } else {
                    lp.setMargins(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(4), 0);
                }
                iconLayer.addView(itemIcon, lp);
            } else if (i == iconUrls.size() - 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
                lp.setMargins(0, 0, SizeUtils.dp2px(8), 0);
                if (hasMore) {
                    ImageLoad.load(R.drawable.scene_execution_icon_more).into(itemIcon);
                }
                iconLayer.addView(itemIcon, lp);
            } else {
                // Middle icons keep the layout parameters built by inflation, since iconLayer was
                // passed as parent without attaching.
                iconLayer.addView(itemIcon);
            }
        }
    }


    @Override
    public int getViewType() {
        return 180;
    }

    /**
     * Reports a tap on a row's operate control with the section position captured at bind time and
     * the row's bean.
     */
    public interface IScenePersonal {

        void onItemOperateClicked(int index, ScenePersonalBean bean);

    }

}
