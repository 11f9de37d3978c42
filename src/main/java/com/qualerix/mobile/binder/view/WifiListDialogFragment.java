/*
 * Shows a centered dialog listing saved Wi-Fi networks from WifiListHelper and hands the one the
 * user taps to the host activity. onCreateView inflates the layout and then runs initWindow,
 * initViews, initData and initListeners in that order. initViews creates the adapter, and both
 * initData and initListeners use it, so it must run before them. When the helper's list is empty,
 * one empty-state row replaces the network rows. Tapping a row, pressing cancel or pressing back
 * closes the dialog, but touching outside it does not.
 */
package com.qualerix.mobile.binder.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.adatper.item.WifiItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;
import com.qualerix.mobile.lib.xbase.binder.wifi.WifiListHelper;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class WifiListDialogFragment extends android.app.DialogFragment {

    /**
     * Being static final, this width is computed once, when the class is initialized: the screen
     * width in pixels minus the pixel value of 80dp. For example, a 1080px screen where 80dp
     * converts to 240px gives 840.
     */
    private static final float dialogWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(80);

    private RecyclerView recyclerView;
    private BaseRVAdapter<WifiItem> adapter;
    /**
     * Holds the list exactly as WifiListHelper returned it; the adapter gets WifiItem wrappers
     * built from it.
     */
    private List<WifiBean> wifiBeans;

    private TextView cancelButton;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar, so the inflated layout is the whole dialog
        // content.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WifiListDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("WifiListDialogFragment onCreateView is called ");

        // The view is inflated with a null parent, so the root's XML layout size has no effect;
        // initWindow sets the dialog size instead.
        rootView = View.inflate(getActivity(), R.layout.binder_dialogfragment_wifi_list, null);

        // getDialog() is already available here in the DialogFragment lifecycle, and initWindow
        // and initListeners both depend on that.
        initWindow();
        initViews();

        initData();

        initListeners();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.debug("WifiListDialogFragment is dismiss ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("WifiListDialogFragment onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debug("WifiListDialogFragment onDetach");
    }

    /**
     * Sizes the dialog window to dialogWidth, centers it, and lets its height follow the content.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            LogUtil.error("initWindow window is null");
            return;
        }
        // Clearing the decor view padding makes the width set below the real content width, with
        // no theme inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.3f;
        wlp.gravity = Gravity.CENTER;
        // The cast truncates the float toward zero, for example 839.6 becomes 839.
        wlp.width = (int) dialogWidth;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // After this, only a row tap, the cancel button or the back key can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.device_dialog_wifi_list_rv);
        cancelButton = (TextView) rootView.findViewById(R.id.device_dialog_wifi_list_cancel);

        adapter = new BaseRVAdapter<WifiItem>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Each time the view is created, the list is read again from the shared helper.
        wifiBeans = WifiListHelper.getInstance().getWifiList();
        if (CollectionUtils.isEmpty(wifiBeans)) {
            com.qualerix.mobile.binder.adatper.empty.EmptyStateItem stateItem = new com.qualerix.mobile.binder.adatper.empty.EmptyStateItem();
            adapter.setItem(stateItem);
        } else {
            LogUtil.debug("WifiListDialogFragment wifiBeans size = " + wifiBeans.size());
            List<WifiItem> items = new ArrayList<WifiItem>();
            // Each WifiBean becomes one WifiItem, in the helper's order.
            for (WifiBean wifiBean : wifiBeans) {
                items.add(new WifiItem(wifiBean));
            }
            adapter.setItemList(items);
        }
    }

    private void initListeners() {
        // The cast to WifiSelectListener requires the host activity to implement it, or a
        // ClassCastException is thrown. The selected bean goes to the activity first, then its
        // BSSID is tracked, then the dialog closes.
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<WifiItem>() {
            @Override
            public void onItemClick(WifiItem data, int position, int action) {
                // 设置Wi-Fi
                ((WifiSelectListener) getActivity()).onWifiSelected(data.getData());

                EventTracker.trackWifiSelected(data.getData().getBssid());

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means a single back press dismisses once, not again
                // on key up. Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Implemented by the activity that shows this dialog; it receives the selected network's
     * WifiBean.
     */
    public interface WifiSelectListener {
        void onWifiSelected(WifiBean bean);
    }

}
