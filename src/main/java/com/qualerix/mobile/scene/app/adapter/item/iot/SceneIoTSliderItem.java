/*
 * Shows one numeric skill as a slider, either a continuous range with a unit or a fixed set of
 * named steps, and keeps one action bean in the edited map whose value follows the thumb.
 * onSetViewsData picks the mode from the element type and sets bounds and tick labels. It then
 * takes the starting action from the current selection or the first default, or creates one at the
 * lowest value. currentValue is shared by the seek listener, the label and indicator helpers and
 * onChecked. onReleaseViews detaches the listener that the bind attaches.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.view.SceneIoTSlider;
import com.qualerix.mobile.scene.lib.SceneIoTComponentType;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTAbilityValueBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTSkillActionBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTSkillBean;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class SceneIoTSliderItem extends SceneIoTBaseItem {
    @BindView(R2.id.scene_item_iot_slider)
    SceneIoTSlider seekBar;
    @BindView(R2.id.scene_item_iot_slide_current)
    TextView currentView;
    /**
     * Last value chosen by the user or loaded from the action; it drives the thumb, the label and
     * the stored action value.
     */
    private int currentValue;
    /**
     * Derived again on each bind; any type other than SliderProcess or SliderSegment ends the bind
     * before an action is stored or a listener is attached.
     */
    private SceneIoTComponentType componentType;

    public SceneIoTSliderItem(@NonNull SceneIoTSkillElementBean data, ICallback callback) {
        super(data, callback);
    }

    @Override
    public int getViewType() {
        return 306;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_iot_slider;
    }

    @Override
    protected void onChecked(boolean isChecked) {
        seekBar.setEnabled(isChecked);
        currentView.setEnabled(isChecked);
        // Unchecking only moves the thumb to the minimum and keeps currentValue, so checking again
        // puts the thumb back where it was.
        if (isChecked) {
            seekBar.setProgress(currentValue);
        } else {
            seekBar.setProgress(seekBar.getMin());
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int payloadSize) {
        super.onReleaseViews(holder, position, payloadSize);
        // Detached so that the slider of a recycled view no longer writes into this item's action.
        seekBar.setOnSeekChangeListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int payloadSize) {
        super.onSetViewsData(holder, position, payloadSize);
        SceneIoTSkillElementBean beanElement = getData();
        final SceneIoTSkillBean skillBean = beanElement.getData();
        if (skillBean == null) {
            return;
        }
        componentType = SceneIoTComponentType.Companion.from(beanElement.getType());
        if (SceneIoTComponentType.SliderProcess == componentType) {
            List<Integer> range = skillBean.getRange();
            // Needs both a min and a max; a shorter range leaves the slider unconfigured and
            // stores no action.
            if (range == null || range.size() < 2) {
                return;
            }
            seekBar.setIndicatorMode(4);
            seekBar.setMin(range.get(0));
            seekBar.setMax(range.get(1));
            seekBar.setTickCount(2);
            // Two ticks labelled with the ends plus the unit; for example, range [0, 100] with
            // unit "%" gives "0%" and "100%".
            seekBar.customTickTexts(new String[]{range.get(0) + beanElement.getData().getUnit(), range.get(1) + beanElement.getData().getUnit()});
        } else if (SceneIoTComponentType.SliderSegment == componentType) {
            List<SceneIoTAbilityValueBean> items = skillBean.getItems();
            if (items == null || items.size() < 2) {
                return;
            }
            seekBar.setIndicatorMode(0);
            int length = items.size();
            try {
                // The bounds come from the first and last item values, which must parse as
                // integers; if parsing fails, the previous bounds stay.
                seekBar.setMin(Integer.parseInt(items.get(0).getValue()));
                seekBar.setMax(Integer.parseInt(items.get(length - 1).getValue()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // One tick per item, each labelled with the item's name.
            seekBar.setTickCount(items.size());
            String[] tickTexts = new String[length];
            for (int index = 0; index < length; index++) {
                tickTexts[index] = items.get(index).getName();
            }
            seekBar.customTickTexts(tickTexts);
        } else {
            return;
        }
        SceneIoTSkillActionBean actionData = getSingleSelection();
        final List<SceneIoTSkillActionBean> defaultActions = beanElement.getDefaultTaskActions();
        if (actionData == null) {
            if (defaultActions != null && defaultActions.size() > 0) {
                actionData = defaultActions.get(0);
            }
        }
        // An action with no ability or no value is replaced by a new one at the lowest value:
        // range[0] for a range, or the first item's value for steps.
        if (actionData == null || actionData.getAbility() == null || actionData.getValue() == null) {
            actionData = new SceneIoTSkillActionBean();
            actionData.setAbility(beanElement.getData().getAbility());
            if (SceneIoTComponentType.SliderProcess == componentType) {
                currentValue = skillBean.getRange().get(0);
                actionData.setValue(String.valueOf(currentValue));
            } else if (SceneIoTComponentType.SliderSegment == componentType) {
                try {
                    // If the first item value is not an integer, currentValue keeps its earlier
                    // value while the action still stores the unparsed text.
                    currentValue = Integer.parseInt(skillBean.getItems().get(0).getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                actionData.setValue(skillBean.getItems().get(0).getValue());
            }
            seekBar.setProgress(currentValue);
        } else {
            try {
                // For an existing value, the thumb is moved only if the value is numeric.
                currentValue = Integer.valueOf(actionData.getValue());
                seekBar.setProgress(currentValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Stored under its ability whether it was selected, taken from a default or created here,
        // so after this point the map holds the action the listener updates.
        getEditedMap().put(actionData.getAbility(), actionData);
        updateCurrentValue(skillBean);
        updateIndicatorText(skillBean);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                Logger.e("onSeeking: " + seekParams.fromUser + " " + seekParams.progressFloat
                        + " " + seekParams.thumbPosition);
                // Only user drags change currentValue. Seek events not made by the user, such as
                // setProgress in onChecked, leave it unchanged, so unchecking does not overwrite
                // the chosen value.
                if (seekParams.fromUser) {
                    if (currentValue != seekParams.progress) {
                        currentValue = seekParams.progress;
                        updateCurrentValue(skillBean);
                    }
                }
                updateIndicatorText(skillBean);
                // On every seek event, the value is written into whatever getSingleSelection
                // returns.
                if (SceneIoTComponentType.SliderProcess == componentType) {
                    getSingleSelection().setValue(String.valueOf(currentValue));
                } else {
                    List<SceneIoTAbilityValueBean> items = skillBean.getItems();
                    if (items == null) {
                        return;
                    }
                    // Step mode writes only when the progress equals an item value as text. For
                    // items valued "1", "2" and "3", progress 2 stores "2"; a progress that
                    // matches no item leaves the stored value unchanged.
                    String valueStr = String.valueOf(currentValue);
                    for (SceneIoTAbilityValueBean value : items) {
                        if (value == null) {
                            continue;
                        }
                        if (valueStr.equals(value.getValue())) {
                            getSingleSelection().setValue(value.getValue());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    private void updateCurrentValue(@NonNull SceneIoTSkillBean currentSkillBean) {
        // The label starts with the skill's prefix text, followed by the number and unit for a
        // range or by the matching item's name for steps. With no match only the prefix is shown,
        // and with null items the label is not updated at all.
        String currentValueText = currentSkillBean.getCurrentValueText();
        if (SceneIoTComponentType.SliderProcess == componentType) {
            currentValueText += (currentValue + currentSkillBean.getUnit());
        } else {
            List<SceneIoTAbilityValueBean> items = currentSkillBean.getItems();
            if (items == null) {
                return;
            }
            String valueStr = String.valueOf(currentValue);
            for (SceneIoTAbilityValueBean value : items) {
                if (value == null) {
                    continue;
                }
                if (valueStr.equals(value.getValue())) {
                    currentValueText += value.getName();
                    break;
                }
            }
        }
        currentView.setText(currentValueText);
    }

    /**
     * Range mode shows the raw number; step mode shows the matching item's name, or an empty
     * string when no item matches.
     */
    private void updateIndicatorText(SceneIoTSkillBean currentSkillBean) {
        if (SceneIoTComponentType.SliderProcess == componentType) {
            seekBar.setIndicatorText(String.valueOf(currentValue));
        } else {
            List<SceneIoTAbilityValueBean> items = currentSkillBean.getItems();
            if (items == null) {
                return;
            }
            String valueStr = String.valueOf(currentValue);
            for (SceneIoTAbilityValueBean value : items) {
                if (value == null) {
                    continue;
                }
                if (valueStr.equals(value.getValue())) {
                    seekBar.setIndicatorText(value.getName());
                    return;
                }
            }
            seekBar.setIndicatorText("");
        }
    }
}
