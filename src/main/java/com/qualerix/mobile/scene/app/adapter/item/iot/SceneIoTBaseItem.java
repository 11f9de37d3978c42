/*
 * Base for checkable list rows that each edit one IoT skill element: a checkbox labelled with the
 * element's name switches the row on or off, and subclasses react through onChecked. The
 * constructor seeds a map of edited actions, keyed by ability, from the element's existing task
 * actions and starts checked if any were found. onReleaseViews detaches the checkbox listener and
 * widens its touch area; onSetViewsData installs a listener that stores the new state, calls
 * onChecked and notifies the callback. Subclasses read and fill the same map through getEditedMap
 * and getSingleSelection, and getEditedActionList hands out its contents.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SceneIoTBaseItem extends BaseItem<SceneIoTSkillElementBean> {

    /**
     * May be null; the checkbox listener checks before calling it.
     */
    private final ICallback mCallback;
    @BindView(R2.id.scene_item_iot_checkbox)
    CheckBox mCheckBox;
    /**
     * Holds the checked state for this item independently of the checkbox view, so the state
     * survives when the row view is recycled and rebound.
     */
    private boolean mIsChecked;
    /**
     * One action per ability: if two task actions share an ability, the later one replaces the
     * earlier, e.g. two "power" actions leave only the second.
     */
    private final Map<String, SceneIoTSkillElementBean.SceneIoTSkillActionBean> editedData = new HashMap<>();

    SceneIoTBaseItem(@NonNull SceneIoTSkillElementBean data, ICallback callback) {
        super(data);
        this.mCallback = callback;
        List<SceneIoTSkillElementBean.SceneIoTSkillActionBean> taskActions = getData().getTaskActions();
        if (taskActions != null) {
            // 如果是编辑任务,此时的数据有已经被编辑过的内容
            for (SceneIoTSkillElementBean.SceneIoTSkillActionBean action : taskActions) {
                // Null actions and actions without an ability are skipped, so they never count
                // toward the initial checked state.
                if (action != null && action.getAbility() != null) {
                    editedData.put(action.getAbility(), action);
                }
            }
        }
        // 如果是编辑任务,默认已选中
        mIsChecked = !editedData.isEmpty();
    }

    @NonNull
    @Override
    public SceneIoTSkillElementBean getData() {
        return super.getData();
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int count) {

        // Detached first so later setChecked calls on this view, before a new listener is set, do
        // not report into a stale listener.
        mCheckBox.setOnCheckedChangeListener(null);

        // Assumes the checkbox's parent is a View; the touch delegate is installed on that parent.
        final View parent = (View) mCheckBox.getParent();
        if (parent.getTouchDelegate() == null) {
            // 扩大checkbox的点击事件
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // Each side grows by 12 dp, so a 24x24 dp checkbox gets a 48x48 dp touch area.
                    int halfPadding = SizeUtils.dp2px(12);
                    Rect rect = new Rect();
                    mCheckBox.getHitRect(rect);
                    rect.left -= halfPadding;
                    rect.top -= halfPadding;
                    rect.right += halfPadding;
                    rect.bottom += halfPadding;
                    // A View holds a single TouchDelegate, so this replaces any other delegate set
                    // on the parent; the null check above keeps it from being rebuilt while one is
                    // present.
                    parent.setTouchDelegate(new TouchDelegate(rect, mCheckBox));
                }
            });
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int count) {

        String property = getData().getName();
        mCheckBox.setText(property);

        // Set before setChecked below, so if the stored state differs from the view's current
        // state this listener fires, updating subclasses and notifying the callback.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
                onChecked(mIsChecked);
                if (mCallback != null) {
                    mCallback.onCheckChanged();
                }
            }
        });

        mCheckBox.setChecked(mIsChecked);
        // Called again directly because setChecked does not fire the listener when the view is
        // already in that state, and the subclass must still match.
        onChecked(mIsChecked);
    }

    protected abstract void onChecked(boolean isChecked);

    /**
     * 返回当前控件的选择情况
     */
    public final boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 强制选中当前元素
     */
    final void setChecked() {
        // Goes through the view, so the listener updates mIsChecked and notifies the callback if
        // the box was unchecked; requires the views to be bound.
        mCheckBox.setChecked(true);
    }

    @NonNull
    Map<String, SceneIoTSkillElementBean.SceneIoTSkillActionBean> getEditedMap() {
        // Returns the live map, not a copy; subclasses add and edit actions in it directly.
        return editedData;
    }

    public List<SceneIoTSkillElementBean.SceneIoTSkillActionBean> getEditedActionList() {
        // A fresh list each call; order follows HashMap iteration and is not defined.
        return new ArrayList<>(editedData.values());
    }

    /**
     * 单选=>
     */
    protected SceneIoTSkillElementBean.SceneIoTSkillActionBean getSingleSelection(){
        // Returns the first entry the HashMap yields, so with more than one edited action which
        // one comes back is unspecified; empty map gives null.
        for(Map.Entry<String,SceneIoTSkillElementBean.SceneIoTSkillActionBean> entry:getEditedMap().entrySet()){
            return entry.getValue();
        }
        return null;
    }

    /**
     * Fired on every checked-state change once onSetViewsData has installed the listener, whether
     * from a tap or from setChecked.
     */
    public interface ICallback {
        void onCheckChanged();
    }

}
