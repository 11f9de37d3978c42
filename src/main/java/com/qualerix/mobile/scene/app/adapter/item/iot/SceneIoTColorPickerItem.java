/*
 * Row that lets the user pick one color for an IoT skill element, stored as a "#RRGGBB" value on a
 * single action in the base item's edited map. The picker is enabled only while the row is
 * checked. onSetViewsData takes the starting color from an already edited action, else from the
 * first default action, else keeps red. On its first call onReleaseViews installs the painters and
 * a color observer that writes each picked color back into the map, creating the action when none
 * exists.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.view.SceneIoTColorPalettePainter;
import com.qualerix.mobile.scene.app.view.SceneIoTColorPickerIndicator;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;

import java.util.List;

import me.daemon.colorpicker.ColorObserver;
import me.daemon.colorpicker.ColorPickerView;

public class SceneIoTColorPickerItem extends SceneIoTBaseItem {

    @BindView(R2.id.scene_item_iot_color_picker)
    ColorPickerView mColorPickerView;
    /**
     * Starts as red and then tracks the last parsed or picked color, so it is reused when a later
     * value fails to parse.
     */
    private int mColor = Color.RED;
    /**
     * Non-null means the painters and observer are already installed, so they are set up only once
     * for this item object.
     */
    private SceneIoTColorPickerIndicator indicator;

    public SceneIoTColorPickerItem(@NonNull SceneIoTSkillElementBean data, ICallback callback) {
        super(data, callback);
    }

    @Override
    protected void onChecked(boolean isChecked) {
        // Disabling the picker does not remove the action from the edited map.
        mColorPickerView.setEnabled(isChecked);
    }

    @Override
    public int getViewType() {
        return 305;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_iot_color_picker;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int count) {
        super.onReleaseViews(holder, position, count);
        if (indicator == null) {
            indicator = new SceneIoTColorPickerIndicator(getContext());
            mColorPickerView.setIndicatorPainter(indicator);
            mColorPickerView.setPalettePainter(new SceneIoTColorPalettePainter(getColor(R.color.common_btn_unclickable)));
            mColorPickerView.subscribe(new ColorObserver() {
                @Override
                public void onColor(@ColorInt final int color) {
                    Logger.e("color:" + color);
                    mColor = color;
                    // Reuses whatever action the map holds; with several entries, whichever the
                    // HashMap yields first.
                    SceneIoTSkillElementBean.SceneIoTSkillActionBean actionBean = getSingleSelection();
                    //设置颜色默认选中
                    if (actionBean == null) {
                        actionBean = new SceneIoTSkillElementBean.SceneIoTSkillActionBean();
                        // Keyed by the element's ability so a later getSingleSelection finds this
                        // same action.
                        actionBean.setAbility(getData().getData().getAbility());
                        getEditedMap().put(actionBean.getAbility(), actionBean);
                    }

                    // Alpha is dropped: a picked 0x80FF8000 is stored as "#FF8000".
                    actionBean.setValue(colorToString(mColor));
                }
            });
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int count) {
        super.onSetViewsData(holder, position, count);

        List<SceneIoTSkillElementBean.SceneIoTSkillActionBean> defaultActionList = getData().getDefaultTaskActions();
        SceneIoTSkillElementBean.SceneIoTSkillActionBean bean = getSingleSelection();
        // Defaults are used only when nothing was edited yet, and only the first default counts.
        if (bean == null && defaultActionList != null && defaultActionList.size() > 0) {
            bean = defaultActionList.get(0);
        }

        if (bean != null && bean.getValue() != null) {
            // Putting the chosen action into the map makes it part of getEditedActionList even if
            // the user never moves the picker.
            getEditedMap().put(bean.getAbility(), bean);
            try {
                // A value Color.parseColor rejects leaves mColor at its previous value.
                mColor = Color.parseColor(bean.getValue());
            } catch (Exception e) {
            }
        }

        mColorPickerView.setColor(mColor);
    }

    private static String colorToString(@ColorInt int color) {
        // Keeps the low 24 bits and pads to six uppercase hex digits, e.g. 0xFF0000FF becomes
        // "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
