/*
 * Shows a bottom popup that lets the user pick any number of custom repeat types and write them
 * back into a SceneTimeTriggerBean. show() rebuilds the rows from
 * SceneTimeTriggerUtil.sceneCustomRepeatList, pre-ticking the types already on the bean. Each tap
 * toggles a row and keeps repeatTypeList in step with the ticked rows. Save sorts that list,
 * stores it on the bean with the CUSTOM repeat content, notifies the listener and dismisses.
 * setSceneTimeTriggerBean should be called before show() so the saved choices land on the caller's
 * bean.
 */
package com.qualerix.mobile.scene.app.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.SceneTimeRepeatItem;
import com.qualerix.mobile.scene.app.util.SceneRepeatEnum;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.lib.bean.SceneTimeSelectBean;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneChooseCustomRepeatPopupWindow extends BasePopupWindow {
    /**
     * Working set of ticked repeat types; cleared and refilled from the bean on every show(), so
     * edits left unsaved by a dismiss are discarded.
     */
    private List<String> repeatTypeList = new ArrayList<>();
    private RecyclerView rv;
    private TextView saveTxt;
    private BaseRVAdapter<SceneTimeRepeatItem> repeatAdapter;
    private SceneTimeTriggerBean timeTriggerBean;
    private OnRepeatTypeChooseListener repeatTypeChooseListener;

    SceneChooseCustomRepeatPopupWindow(@NonNull Context context) {
        super(context);
    }

    /**
     * The same bean instance is read to pre-tick rows and written on save, so the caller sees the
     * changes on its own object.
     */
    void setSceneTimeTriggerBean(SceneTimeTriggerBean timeTriggerBean) {
        this.timeTriggerBean = timeTriggerBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_popup_choose_custom_repeat;
    }

    @Override
    protected void setPopupWindowConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 添加动画
        setAnimationStyle(R.style.toggle_dialog_anim);
    }

    @Override
    protected void initViews() {
        rv = mRootView.findViewById(R.id.scene_popup_custom_repeat_select_rv);
        saveTxt = mRootView.findViewById(R.id.scene_popup_custom_repeat_save);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);

        repeatAdapter = new BaseRVAdapter<>();
    }

    @Override
    protected void initListener() {
        repeatAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SceneTimeRepeatItem>() {
            @Override
            public void onItemViewClick(SceneTimeRepeatItem item, int position, int subPosition) {
                // Rows without a bean carry no type, so there is nothing to toggle.
                if (null == item.getData()) {
                    return;
                }
                // Toggling flips the row flag and adds or removes its type together, so the list
                // always matches the ticked rows.
                if (item.getData().isChoose()) {
                    item.getData().setChoose(false);
                    repeatTypeList.remove(item.getData().getType());
                } else {
                    item.getData().setChoose(true);
                    repeatTypeList.add(item.getData().getType());
                }
                repeatAdapter.updateItemView(item);
                // Unticking the last row greys out and disables Save again.
                checkSaveButtonState();
            }
        });

        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRepeatType();
            }
        });
    }

    private void saveRepeatType() {
        Logger.i("saveRepeatType is called");
        // The list is sorted as strings before saving, so the stored order does not depend on tap
        // order; picks made as B then A are saved as A, B.
        Collections.sort(repeatTypeList);
        // A copy is stored, so later toggles in this popup do not change the bean's list.
        timeTriggerBean.setRepeatTypes(new ArrayList<>(repeatTypeList));
        // The repeat text is always the CUSTOM name, whatever types were picked.
        timeTriggerBean.setRepeatContent(SceneRepeatEnum.CUSTOM.getName());
        if (null != repeatTypeChooseListener) {
            repeatTypeChooseListener.onRepeatTypeChoose(timeTriggerBean);
        }
        dismiss();
    }

    private void initRepeatAdapter() {
        // Cleared first so types from an earlier show() are not counted twice.
        repeatTypeList.clear();
        List<SceneTimeRepeatItem> list = new ArrayList<>();
        for (SceneRepeatEnum sre : SceneTimeTriggerUtil.sceneCustomRepeatList) {
            SceneTimeSelectBean bean = new SceneTimeSelectBean();
            bean.setName(sre.getName());
            bean.setType(sre.getType());
            if (null != timeTriggerBean
                    && CollectionUtils.isNotEmpty(timeTriggerBean.getRepeatTypes())) {
                // The inner loop breaks on the first match, so each enum type is added at most
                // once even if the bean lists it twice.
                for (String repeatType : timeTriggerBean.getRepeatTypes()) {
                    if (repeatType.equals(sre.getType())) {
                        bean.setChoose(true);
                        repeatTypeList.add(repeatType);
                        break;
                    }
                }
            }
            list.add(new SceneTimeRepeatItem(bean));
        }
        // Run after the list is rebuilt, so Save starts disabled when nothing is pre-ticked.
        checkSaveButtonState();
        repeatAdapter.setItemViewList(list);
        rv.setAdapter(repeatAdapter);

    }

    /**
     * Save is usable only while at least one type is ticked; an empty list shows grey text and
     * makes the button not clickable.
     */
    private void checkSaveButtonState() {
        if (CollectionUtils.isEmpty(repeatTypeList)) {
            saveTxt.setTextColor(getColor(R.color.common_gray_text));
            saveTxt.setClickable(false);
        } else {
            saveTxt.setTextColor(getColor(R.color.qualerix_main_color));
            saveTxt.setClickable(true);
        }
    }

    public void show() {
        initRepeatAdapter();
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    void setOnRepeatTypeChooseListener(OnRepeatTypeChooseListener repeatTypeChooseListener) {
        this.repeatTypeChooseListener = repeatTypeChooseListener;
    }

    public interface OnRepeatTypeChooseListener {
        void onRepeatTypeChoose(SceneTimeTriggerBean sceneTimeTriggerBean);
    }
}
