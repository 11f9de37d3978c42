/*
 * Shows a skill's buttons as a grid of icon-and-name cells, picked either one at a time or several
 * at once, and records each picked action in the base item's edited map keyed by ability.
 * onSetViewsData appends the cells on every bind and onReleaseViews removes them, so the two must
 * run in pairs. Each cell's tag holds the action bean that a click puts into or removes from the
 * map. Default actions can preselect matching cells only before anything has been edited, and
 * onChecked enables or disables the whole grid.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.SimpleColorFilter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTAbilityBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTSkillActionBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean.SceneIoTSkillBean;

import java.util.List;

public class SceneIoTSelectionItem extends SceneIoTBaseItem {
    /**
     * True for radio-style picking, where a new pick replaces the previous one; false lets each
     * cell toggle on its own.
     */
    private final boolean mSingleSelection;
    /**
     * Becomes true once a bind gets past the null checks, or once a cell is found already in the
     * edited map; while it is false, default actions may preselect cells. It is never reset.
     */
    private boolean preEdited;
    @BindView(R2.id.scene_item_iot_selection_list)
    GridLayout mGridLayout;
    /**
     * Grid child index of the selected cell in single-selection mode, used to deselect that cell
     * when another is clicked; -1 after release. It counts grid children, not button positions.
     */
    private int mSelectionIndex;

    public SceneIoTSelectionItem(@NonNull SceneIoTSkillElementBean data, ICallback callback,
                                 boolean singleSelection) {
        super(data, callback);
        mSingleSelection = singleSelection;
    }

    @Override
    public int getViewType() {
        return 303;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_iot_selection;
    }

    @Override
    protected void onChecked(boolean isChecked) {
        mGridLayout.setEnabled(isChecked);
        int childCount = mGridLayout.getChildCount();
        // Cells override setEnabled to pass the state on to icon and name, so each child is
        // updated, not just the grid.
        for (int i = 0; i < childCount; i++) {
            mGridLayout.getChildAt(i).setEnabled(isChecked);
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int payloadSize) {
        super.onReleaseViews(holder, position, payloadSize);
        // Cells are appended on every bind, so without clearing them here a rebind would show each
        // button twice.
        mGridLayout.removeAllViews();
        mSelectionIndex = -1;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int payloadSize) {
        super.onSetViewsData(holder, position, payloadSize);
        SceneIoTSkillElementBean beanElement = getData();
        List<SceneIoTSkillActionBean> defaultActions = beanElement.getDefaultTaskActions();
        SceneIoTSkillBean skillBean = beanElement.getData();
        if (skillBean == null) {
            return;
        }
        List<SceneIoTAbilityBean> buttons = skillBean.getButtons();
        if (buttons == null) {
            return;
        }
        // Read once before any default is put into the map, so in multi-selection mode every
        // matching default is applied in the same pass.
        final boolean editedEmpty = getEditedMap().isEmpty();
        for (int index = 0; index < buttons.size(); index++) {
            SceneIoTAbilityBean cellData = buttons.get(index);
            if (cellData == null) {
                continue;
            }
            final String ability = cellData.getAbility();
            if (ability == null) {
                continue;
            }
            // Read before the add, so this is the new cell's position in the grid. Skipped buttons
            // leave no gap: for buttons [A, null, B], cell B gets viewIndex 1 while its list index
            // is 2.
            final int viewIndex = mGridLayout.getChildCount();
            SceneIoTSelectionCellView cellView = new SceneIoTSelectionCellView(getContext());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            mGridLayout.addView(cellView, params);
            cellView.setEnabled(isChecked());
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every branch below sets a tag on the cell, so a click finds an action bean
                    // for that cell.
                    SceneIoTSkillActionBean tagData = (SceneIoTSkillActionBean) v.getTag();
                    if (mSingleSelection) {
                        int preIndex = mSelectionIndex;
                        SceneIoTSkillActionBean preData = getSingleSelection();
                        // Clicking the cell whose tag is the current selection keeps it selected;
                        // in single mode a click never clears the pick.
                        if (preData == null || preData == tagData) {
                            if (preData == null) {
                                getEditedMap().put(tagData.getAbility(), tagData);
                                v.setSelected(true);
                            }
                        } else {
                            getEditedMap().remove(preData.getAbility());
                            // preIndex is the grid index recorded when the previous cell was
                            // picked or preselected.
                            mGridLayout.getChildAt(preIndex).setSelected(false);
                            getEditedMap().put(tagData.getAbility(), tagData);
                            v.setSelected(true);
                        }
                        mSelectionIndex = viewIndex;
                    } else {
                        boolean preSelected = v.isSelected();
                        v.setSelected(!preSelected);
                        if (preSelected) {
                            getEditedMap().remove(tagData.getAbility());
                        } else {
                            getEditedMap().put(tagData.getAbility(), tagData);
                        }
                    }
                }
            });
            if (cellData.getIconUrl() != null) {
                ImageLoad.load(cellData.getIconUrl()).into(cellView.mIconView);
            }
            cellView.mNameView.setText(cellData.getName());
            // A cell already in the edited map, from an earlier bind or click, is restored as
            // selected and reuses that bean as its tag.
            SceneIoTSkillActionBean actionData = getEditedMap().get(ability);
            if (actionData != null) {
                cellView.setSelected(true);
                cellView.setTag(actionData);
                if (mSingleSelection) {
                    mSelectionIndex = viewIndex;
                }
                preEdited = true;
            } else if (!preEdited && (mSingleSelection ? getEditedMap().isEmpty() : editedEmpty)) {
                // 首次创建
                if (defaultActions != null) {
                    // The first default whose ability matches wins. In single mode the map is
                    // checked again for each cell, so with defaults for A and B only A, the first
                    // in button order, is picked and B gets a fresh bean. In multi mode both are
                    // picked.
                    for (SceneIoTSkillActionBean data : defaultActions) {
                        if (ability.equals(data.getAbility())) {
                            actionData = data;
                            break;
                        }
                    }
                }
                if (actionData != null) {
                    cellView.setSelected(true);
                    cellView.setTag(actionData);
                    getEditedMap().put(ability, actionData);
                    if (mSingleSelection) {
                        mSelectionIndex = viewIndex;
                    }
                } else {
                    // With no matching default, the tag carries a new bean with only the ability
                    // set, which a click then adds to the map.
                    SceneIoTSkillActionBean newActionData = new SceneIoTSkillActionBean();
                    newActionData.setAbility(ability);
                    cellView.setTag(newActionData);
                }
            } else {
                SceneIoTSkillActionBean newActionData = new SceneIoTSkillActionBean();
                newActionData.setAbility(ability);
                cellView.setTag(newActionData);
            }
        }
        // Set even when no cell was built, so later binds only restore from the edited map.
        preEdited = true;
    }

    /**
     * A vertical, centred cell with the icon above the name; its enabled and selected states are
     * copied to both children.
     */
    public static class SceneIoTSelectionCellView extends LinearLayout {
        private SimpleImageView mIconView;
        private TextView mNameView;

        public SceneIoTSelectionCellView(Context context) {
            super(context);
            initViews();
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            mIconView.setEnabled(enabled);
            mNameView.setEnabled(enabled);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            mIconView.setSelected(selected);
            mNameView.setSelected(selected);
        }

        private void initViews() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            inflate(getContext(), R.layout.scene_item_iot_selection_cell, this);
            mIconView = findViewById(R.id.scene_item_iot_selection_cell_icon);
            // Tints every loaded icon white, whatever the image's own colours.
            mIconView.setColorFilter(new SimpleColorFilter(Color.WHITE));
            mNameView = findViewById(R.id.scene_item_iot_selection_cell_name);
        }
    }
}
