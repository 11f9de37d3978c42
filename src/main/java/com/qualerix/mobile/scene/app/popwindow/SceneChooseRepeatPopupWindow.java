/*
 * Shows a bottom popup listing the standard repeat options and records the user's single choice on
 * a SceneTimeTriggerBean. show() builds the rows and marks the option matching the bean's first
 * repeat type, remembering its row in index. A tap on a plain option writes that type to the bean
 * at once and reports it. ONCE opens a date picker and CUSTOM opens
 * SceneChooseCustomRepeatPopupWindow; the bean changes only when those confirm. Each path
 * dismisses this popup and reports through the same listener. setSceneTimeTriggerBean must be
 * called before show(), because building the rows reads the bean.
 */
package com.qualerix.mobile.scene.app.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.widget.popwindows.DatePickerPopWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.SceneTimeRepeatItem;
import com.qualerix.mobile.scene.app.util.SceneRepeatEnum;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.lib.bean.SceneTimeSelectBean;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SceneChooseRepeatPopupWindow extends BasePopupWindow {
    private RecyclerView rv;
    private BaseRVAdapter<SceneTimeRepeatItem> repeatAdapter;
    private SceneTimeTriggerBean timeTriggerBean;
    private OnRepeatTypeChooseListener repeatTypeChooseListener;

    public SceneChooseRepeatPopupWindow(@NonNull Context context) {
        super(context);
    }

    public void setSceneTimeTriggerBean(SceneTimeTriggerBean timeTriggerBean) {
        this.timeTriggerBean = timeTriggerBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_popup_choose_repeat;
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
        rv = mRootView.findViewById(R.id.scene_popup_repeat_select_rv);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);

        repeatAdapter = new BaseRVAdapter<>();
    }

    @Override
    protected void initListener() {
        repeatAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SceneTimeRepeatItem>() {
            @Override
            public void onItemViewClick(SceneTimeRepeatItem item, int position, int subPosition) {
                String type = item.getData().getType();
                // Only an unticked plain option changes the selection here; ONCE and CUSTOM are
                // left to their own popups, and a tap on the ticked option changes nothing.
                if (!item.getData().isChoose()
                        && !SceneRepeatEnum.ONCE.getType().equals(type)
                        && !SceneRepeatEnum.CUSTOM.getType().equals(type)) {
                    item.getData().setChoose(true);
                    // Unticks the row recorded in index, the one marked when the rows were built,
                    // so only one plain option stays ticked.
                    repeatAdapter.getItemList().get(index).getData().setChoose(false);
                    // A plain option always replaces the bean's types with a one-element list of
                    // its type.
                    timeTriggerBean.setRepeatTypes(Collections.singletonList(type));
                    timeTriggerBean.setRepeatContent(item.getData().getName());
                    repeatAdapter.notifyDataSetChanged();
                }
                // Routing runs for every tap, including a tap on the already ticked option, which
                // still reports the unchanged bean.
                onRepeatItemClick(type);
            }
        });
    }

    /**
     * Row position of the option marked as chosen when the rows were built; it stays at zero if
     * nothing matched.
     */
    private int index;

    private void initRepeatAdapter() {
        List<SceneTimeRepeatItem> list = new ArrayList<>();
        List<SceneRepeatEnum> sceneRepeatList = SceneTimeTriggerUtil.sceneRepeatList;
        // With no options configured, the method returns before any adapter is attached, so the
        // list stays empty.
        if (CollectionUtils.isEmpty(sceneRepeatList)) {
            return;
        }
        int position = 0;
        for (SceneRepeatEnum sre : sceneRepeatList) {
            SceneTimeSelectBean bean = new SceneTimeSelectBean();
            bean.setName(sre.getName());
            bean.setType(sre.getType());
            if (CollectionUtils.isNotEmpty(timeTriggerBean.getRepeatTypes())) {
                // Only the first stored type decides the selection; a custom set with several
                // types is matched by the check below.
                String repeatType = timeTriggerBean.getRepeatTypes().get(0);
                if (repeatType.equals(sre.getType())) {
                    bean.setChoose(true);
                    index = position;
                }
                // 可能是自定义选择结束
                if (SceneTimeTriggerUtil.isCustomRepeat(repeatType)
                        && sre.getType().equals(SceneRepeatEnum.CUSTOM.getType())) {
                    bean.setChoose(true);
                    index = position;
                }
            }
            list.add(new SceneTimeRepeatItem(bean));
            position++;
        }
        repeatAdapter.setItemViewList(list);
        rv.setAdapter(repeatAdapter);

    }

    /**
     * ONCE and CUSTOM need a further choice; any other type is final and is reported at once.
     */
    private void onRepeatItemClick(String repeatType) {
        Logger.i("onRepeatRightClick is called");
        if (repeatType.equals(SceneRepeatEnum.CUSTOM.getType())) {
            routeToCustomRepeatPage();
        } else if (repeatType.equals(SceneRepeatEnum.ONCE.getType())) {
            showOnceDatePopupWindow();
        } else {
            commonRepeatTypeClick();
        }
    }

    private void routeToCustomRepeatPage() {
        dismiss();
        final SceneChooseCustomRepeatPopupWindow window = new SceneChooseCustomRepeatPopupWindow(getContext());
        // The custom popup gets this same bean, so when it saves, timeTriggerBean already holds
        // the new types and is what gets reported.
        window.setSceneTimeTriggerBean(timeTriggerBean);
        window.setOnRepeatTypeChooseListener(new SceneChooseCustomRepeatPopupWindow.OnRepeatTypeChooseListener() {
            @Override
            public void onRepeatTypeChoose(SceneTimeTriggerBean sceneTimeTriggerBean) {
                if (null != repeatTypeChooseListener) {
                    repeatTypeChooseListener.onRepeatTypeChoose(timeTriggerBean);
                }
            }
        });
        window.show();
    }

    private void showOnceDatePopupWindow() {
        // Dismisses first, so only the date picker stays on screen.
        dismiss();
        Date date = SceneTimeTriggerUtil.getRepeatDate(timeTriggerBean.getYear(),
                timeTriggerBean.getMonth(),
                timeTriggerBean.getDay());
        // Only the current and the next calendar year can be chosen.
        DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow(getContext(),
                Arrays.asList(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                        String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        datePickerPopWindow.setLeftTxtVisible(false);
        datePickerPopWindow.setTitle(getString(R.string.scene_trigger_time_choose_date));
        datePickerPopWindow.setDatePickerDismiss(new DatePickerPopWindow.OnDatePickerDismiss() {
            @Override
            public void onOkDismiss(Date date) {
                Logger.d("the chosen date is: " + date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.format(date);
                // Both dates are formatted as zero-padded yyyy-MM-dd, so comparing the strings
                // orders them by calendar day; a date before today is refused and the bean is left
                // unchanged.
                if (simpleDateFormat.format(date).compareTo(simpleDateFormat
                        .format(new Date())) < 0) {
                    showToastShort("日期不能早于当前");
                    return;
                }
                timeTriggerBean.setYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH counts from zero, so one is added to store months 1 to 12.
                timeTriggerBean.setMonth(calendar.get(Calendar.MONTH)
                        + 1);
                timeTriggerBean.setDay(calendar.get(Calendar.DATE));

                // The date fields and the ONCE type are written only after the date passes the
                // check.
                timeTriggerBean.setRepeatTypes(Collections.singletonList(SceneRepeatEnum.ONCE.getType()));
                timeTriggerBean.setRepeatContent(SceneRepeatEnum.ONCE.getName());

                if (null != repeatTypeChooseListener) {
                    repeatTypeChooseListener.onRepeatTypeChoose(timeTriggerBean);
                }
            }
        });
        datePickerPopWindow.showWithDate(date);
    }

    /**
     * The bean was already updated in the tap handler, so this only reports it and closes.
     */
    private void commonRepeatTypeClick() {
        if (null != repeatTypeChooseListener) {
            repeatTypeChooseListener.onRepeatTypeChoose(timeTriggerBean);
        }
        dismiss();
    }

    public void show() {
        // Rows are rebuilt on every show so the marks follow the bean's current state.
        initRepeatAdapter();
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public void setOnRepeatTypeChooseListener(OnRepeatTypeChooseListener repeatTypeChooseListener) {
        this.repeatTypeChooseListener = repeatTypeChooseListener;
    }

    public interface OnRepeatTypeChooseListener {
        void onRepeatTypeChoose(SceneTimeTriggerBean sceneTimeTriggerBean);
    }
}
