/*
 * A bottom action sheet shows the available media sources in one row and sets the tapped one as
 * the default source. The builder's setActivity inflates the views and binds the listeners, so it
 * must come before show; setSources and setSourceId supply the list and the id sent with each
 * request. show fills the adapter, hides the keyboard, opens the sheet and dims the activity
 * window, and dismissing undoes the dimming. A successful request marks only the tapped source as
 * default, tells the listener and closes the sheet.
 */
package com.qualerix.mobile.media.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.device.callback.SetDefaultSourceCallback;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.adapter.item.MediaSourceActionItem;

import java.util.ArrayList;
import java.util.List;

public class MediaSourceActionSheet {
    private QualerixActivity activity;
    private PopupWindow popupWindow;
    private LinearLayout container;
    private View cancelView;
    /**
     * Rows are built from these beans and the success path edits their default flags in place, so
     * the beans passed to setSources change too.
     */
    private List<InternalAppBean> sourceList;
    private BaseRVAdapter<MediaSourceActionItem> adapter;
    private RecyclerView recyclerView;
    private String sourceId;
    private SourceSelectListener listener;

    /**
     * Reports the sheet's own sourceId together with the chosen source's app id; it does nothing
     * without a listener.
     */
    private void notifySourceSelected(String source) {
        if (null != listener) {
            listener.onSourceSelected(sourceId, source);
        }
    }

    private void initView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.media_layout_source_action_sheet, null, false);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.common_action_sheet_rv);
        this.cancelView = v.findViewById(R.id.common_action_sheet_cancel_Tv);
        this.container = (LinearLayout) v.findViewById(R.id.common_toggle_devic_ll);
        // The window covers the whole screen in both directions.
        popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.toggle_device_anim);
        popupWindow.setFocusable(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Horizontal scrolling is switched off, so all items must fit on screen; the decoration
        // spreads the leftover width as a right gap on every item, reading sourceList each time an
        // item is laid out.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = calcItemSpacing(sourceList.size());
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new BaseRVAdapter<>();
        recyclerView.setAdapter(adapter);
    }

    private void fillAdapter() {
        if (!CollectionUtils.isEmpty(sourceList)) {
            List<MediaSourceActionItem> itemList = new ArrayList<>();
            for (InternalAppBean appBean : sourceList) {
                itemList.add(new MediaSourceActionItem(appBean));
            }
            adapter.setItemList(itemList);
        }
    }

    /**
     * Leftover width is the screen width minus 80dp per item plus 168dp more, shared among the
     * gaps between items. If dp2px(408) were 816px on a 1080px screen, three items would leave
     * 264px and get 132px each; a single item gets the whole remainder.
     */
    private int calcItemSpacing(int size) {
        int availWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(80 * size + 168);
        return size > 1 ? availWidth / (size - 1) : availWidth;
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        adapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemClickListener<MediaSourceActionItem>() {
            @Override
            public void onItemClick(final MediaSourceActionItem item, int position, int index) {
                setDefaultSource2(item.getData().getAppId(), item);
            }
        });
        // A tap on the container closes the sheet, as does the cancel view.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Restoring the alpha goes through setWindowAlpha, which adds FLAG_DIM_BEHIND again, so
        // the flag is cleared after it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    /**
     * On success the flags change on the UI thread: every source is cleared first and then the
     * tapped one is set, so only one stays marked before the list redraws, the listener hears of
     * it and the sheet closes. A failure shows a toast and leaves the sheet open with the flags
     * unchanged.
     */
    private void setDefaultSource2(final String source, final MediaSourceActionItem item) {
        DeviceManager.getInstance().setDefaultSource(sourceId, source, new SetDefaultSourceCallback() {
            @Override
            public void onSucceed() {
                LogUtil.info("setDefaultSkill success  ");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (InternalAppBean appBean : sourceList) {
                            appBean.setDefaultSource(false);
                        }
                        item.getData().setDefaultSource(true);
                        adapter.notifyDataSetChanged();
                        notifySourceSelected(source);
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.info("setDefaultSkill failed  errorCode =" + errorCode + " ;errorMsg" + errorMsg);
                activity.showToast(R.string.media_set_default_source_failed);
            }
        });
    }

    /**
     * The soft keyboard is closed first; the activity window is then dimmed to half alpha until
     * the dismiss listener restores it.
     */
    private void showPopup() {
        View rootView = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        this.setWindowAlpha(0.5f);
    }

    /**
     * Adds FLAG_DIM_BEHIND on every call, including the restore to 1; the dismiss listener clears
     * it afterwards.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A null or empty source list only logs and shows nothing; otherwise the rows are rebuilt from
     * the current list on each call.
     */
    public void show() {
        if (CollectionUtils.isEmpty(sourceList)) {
            LogUtil.e("Action sheet dataSource can't be null!");
        } else {
            fillAdapter();
            showPopup();
        }
    }

    public static MediaSourceActionSheetBuilder builder() {
        return new MediaSourceActionSheetBuilder();
    }

    /**
     * Disables horizontal scrolling so the row of sources stays fixed and depends on the spacing
     * decoration to fit the screen.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    public interface SourceSelectListener {
        void onSourceSelected(String sourceId, String source);
    }

    public static class MediaSourceActionSheetBuilder {
        private MediaSourceActionSheet sheet = new MediaSourceActionSheet();
        private MediaSourceActionSheetBuilder() {

        }

        /**
         * Must be called before show, because it inflates the views and binds the listeners that
         * show and the click handlers use.
         */
        public MediaSourceActionSheetBuilder setActivity(QualerixActivity activity) {
            sheet.activity = activity;
            sheet.initView();
            sheet.bindListeners();
            return this;
        }

        public MediaSourceActionSheetBuilder setSources(List<InternalAppBean> sources) {
            sheet.sourceList = sources;
            return this;
        }

        public MediaSourceActionSheetBuilder setSourceId(String sourceId) {
            sheet.sourceId = sourceId;
            return this;
        }

        public MediaSourceActionSheetBuilder setListener(SourceSelectListener listener) {
            sheet.listener = listener;
            return this;
        }

        public MediaSourceActionSheet build() {
            return sheet;
        }
    }
}
