/*
 * Shows the edit screen's info row: a section title, the scene name in quotes and a colour swatch,
 * plus a row click handler supplied by the owner. When the bean carries a colour code, the swatch
 * is painted from it. Otherwise a colour list is requested through SceneManager, and its first
 * entry is painted and written back into the bean; with no usable entry, the default colour goes
 * into the bean as six hex digits instead. After a write-back, later binds take the direct
 * colour-code branch.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.scene.SceneBgDrawableUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneEditInfoItem extends BaseItem<SceneExtBean> {

    private final String mTitle;
    /**
     * Read from resources before a bind needs the fallback colour, and again in onReleaseViews.
     */
    private int mDefaultColor;

    /**
     * Only stored by setOnClickListener; it reaches the row view on the next bind.
     */
    private View.OnClickListener mClickListener;

    @BindView(R2.id.scene_edit_section_title)
    TextView mTitleView;
    @BindView(R2.id.scene_edit_name)
    TextView mNameView;

    @BindView(R2.id.scene_edit_color)
    View mColorView;

    public SceneEditInfoItem(String title, SceneExtBean bean) {
        super(bean);

        mTitle = title;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_edit_info;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionPosition) {
        // Clears the row click handler so a reused holder does not fire this item's listener.
        getHolder().itemView.setOnClickListener(null);

        // The default colour is also read here.
        mDefaultColor = getColor(R.color.scene_default_color);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionPosition) {
        getHolder().itemView.setOnClickListener(mClickListener);
        mTitleView.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);

        final SceneExtBean bean = getData();
        if (bean == null) {
            return;
        }
        mNameView.setText(TextUtils.isEmpty(bean.getName()) ? "" : getString(R.string.scene_quotes, bean.getName()));

        String colorCode = bean.getColorCode();
        if (colorCode != null && colorCode.trim().length() > 0) {
            SceneBgDrawableUtils.INSTANCE.setColor(mColorView.getBackground(), colorCode);
        } else {
            // Read before the request so that both fallback paths in the callback have a colour to
            // store.
            mDefaultColor = getColor(R.color.scene_default_color);
            SceneManager.Companion.getInstance().getColorConfig(new RKCallback<List<String>>() {

                @Override
                public void onSucceed(@Nullable List<String> result) {
                    if (result != null && result.size() > 0 && result.get(0) != null) {
                        String colorCode = result.get(0);
                        SceneBgDrawableUtils.INSTANCE.setColor(mColorView.getBackground(), colorCode);
                        bean.setColorCode(colorCode);
                    } else {
                        // Only the low 24 bits are kept and printed as uppercase hex without a
                        // leading #: 0xFF3366CC becomes "3366CC" and 0xFF0000FF becomes "0000FF".
                        // The swatch is not repainted in this branch.
                        bean.setColorCode(String.format("%06X", 0xFFFFFF & mDefaultColor));
                    }
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    bean.setColorCode(String.format("%06X", 0xFFFFFF & mDefaultColor));
                }
            });
        }

    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getViewType() {
        return 200;
    }
}
