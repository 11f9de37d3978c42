/*
 * Shows a bottom popup with a swipeable row of device cards, one for each BTDeviceBean passed to
 * setBtDeviceBean. Each card's button text, progress bar and click layer get tags ending in the
 * card's index, which equals its page position. That lets resetConnectBtn find and restore them by
 * position later. Tapping a card shows progress, disables that card and hands the device and
 * current page to the ConnectDeviceListener. A downward swipe on the pager dismisses the popup
 * unless the pager is being dragged, and clearViewList resets the counters before a new set of
 * cards.
 */
package com.qualerix.mobile.binder.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.widget.banner.CommonBannerAdapter;
import com.qualerix.mobile.viewcomponent.banner.ScaleInPageTransformer;
import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.DeviceTypeInfoBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceChoosePopWindow extends BasePopupWindow {

    /**
     * 38% of screen height, rounded and fixed at class load; a 2000 px tall screen gives 760 px.
     */
    private static final int POP_HEIGHT;
    private static final String TEXT_TAG = "connect_text";
    private static final String PB_TAG = "connect_pb";
    private static final String Layer_TAG = "connect_layer";
    /**
     * Compared with the difference between two touch Y values, so it is measured in pixels.
     */
    private static final float MIN_SLIDE_DISTANCE = 10f;

    private ViewPager mViewPager;
    private Context mContext;
    /**
     * Suffix for the next card's tags. It starts at 0 and goes up by one per card, so it also
     * counts the cards added since the last clear.
     */
    private int pageIndex = 0;
    /**
     * Last page selected; applied when the adapter is first created.
     */
    private int previousPosition;
    private ConnectDeviceListener mConnectDeviceListener;

    private DeviceCardTouchListener deviceCardTouchListener;
    private List<View> viewList = new ArrayList<>();
    private CommonBannerAdapter adapter;
    private float clickPositonY;
    /**
     * True only while the pager reports state 1, the dragging state, so horizontal drags between
     * cards do not count as a dismiss swipe.
     */
    private boolean isViewPagerSlideing = false;

    static {
        POP_HEIGHT = (int) Math.round(0.38 * SizeUtils.getHeight());
    }

    public DeviceChoosePopWindow(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_popup_window_device_choose;
    }

    @Override
    protected void setPopupWindowConfig() {
        this.setHeight(POP_HEIGHT);
        this.setAnimationStyle(R.style.toggle_dialog_anim);
        // With a background set and the window focusable and outside-touchable, a touch outside
        // the popup can dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.binder_device_choose_viewpager);
        mViewPager.setPageTransformer(true, new ScaleInPageTransformer());

        if (null == deviceCardTouchListener) {
            deviceCardTouchListener = new DeviceCardTouchListener();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                previousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager state 1 is SCROLL_STATE_DRAGGING; the idle and settling states both
                // clear the flag.
                isViewPagerSlideing = (state == 1);
            }
        });
        mViewPager.setOnTouchListener(deviceCardTouchListener);
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void buildBannerViews(final BTDeviceBean btDeviceBean) {
        if (null == btDeviceBean) {
            Logger.e("btDeviceBean is null");
            return;
        }

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.binder_item_device_connect, null);
        SimpleImageView deviceImage = (SimpleImageView) convertView.findViewById(R.id.binder_item_device_image);
        TextView deviceType = (TextView) convertView.findViewById(R.id.binder_item_device_type);
        TextView deviceName = (TextView) convertView.findViewById(R.id.binder_item_device_name);
        final TextView connectText = (TextView) convertView.findViewById(R.id.binder_item_device_connect_btn);
        // The three tags share the suffix pageIndex so resetConnectBtn can rebuild them from a
        // position number.
        connectText.setTag(TEXT_TAG + pageIndex);
        final ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.binder_item_device_connect_pb);
        pb.setTag(PB_TAG + pageIndex);
        final RelativeLayout connectLayout = (RelativeLayout) convertView.findViewById(R.id.binder_item_device_connect_layer);
        connectLayout.setTag(Layer_TAG + pageIndex);
        // Incremented only after all three tags are set, so every view of one card carries the
        // same number.
        pageIndex++;

        setViewData(btDeviceBean, deviceType, deviceImage, deviceName);

        connectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mConnectDeviceListener) {
                    Logger.d("开始连接设备" + btDeviceBean + ", 所在页index = " + mViewPager.getCurrentItem() + ", 总页数 pagerIndex = " + pageIndex);
                    // Progress shows and the layer stops taking clicks; resetConnectBtn is what
                    // makes it clickable again for this position.
                    pb.setVisibility(View.VISIBLE);
                    connectText.setText(mContext.getString(R.string.binder_home_connecting));
                    connectLayout.setClickable(false);		//设置connectLayout不可点击
                    // Passes the current page. Cards are added in order with tags starting at 0,
                    // so the caller can hand this number back to resetConnectBtn.
                    mConnectDeviceListener.connectDevice(btDeviceBean, mViewPager.getCurrentItem());
                }
            }
        });

        viewList.add(convertView);
        // The adapter is built only for the first card. Later cards are appended to viewList and
        // shown through notifyDataSetChanged below.
        if (null == adapter) {
            adapter = new CommonBannerAdapter(viewList);
            mViewPager.setCurrentItem(previousPosition);

            mViewPager.setPageMargin(SizeUtils.dp2px(12));
            mViewPager.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Example, with vendor prefix "X": the name "X-Mini-1234567" contains "X-", and splitting on
     * "-" gives three parts, so "Mini" is looked up as the type. The card shows that type's name
     * and image, or the unknown string and the default drawable. The name line shows the text
     * after "X-", which is "Mini-1234567". Its third part has 7 characters, more than 6, so the
     * text size drops to 20. Names without the prefix leave the card's views untouched.
     */
    private void setViewData(BTDeviceBean btDeviceBean, TextView deviceType, SimpleImageView deviceImage, TextView deviceName) {
        String deviceName1 = btDeviceBean.getName();
        String prefix = AppCenter.Companion.getInfo().getVendorBlePrefix() + "-";
        if (!TextUtils.isEmpty(deviceName1) && deviceName1.contains(prefix)) {
            int length = deviceName1.split("-").length;
            if (length <= 0) {
                return;
            }

            String typeOrNameFromBt;
            // A single part means nothing followed a dash, so the first part is used as the type.
            if (length == 1) {
                typeOrNameFromBt = deviceName1.split("-")[0];
            } else {
                typeOrNameFromBt = btDeviceBean.getName().split("-")[1];
            }

            if (TextUtils.isEmpty(typeOrNameFromBt)) {
                Logger.d("deviceType is empty");
                return;
            }

            // Names containing this fixed fragment are always looked up as type "Mini", whatever
            // the second part says.
            if (btDeviceBean.getName().contains("Qualerix-Pebble-L")) {
                typeOrNameFromBt = "Mini";
            }

            // Shown when the lookup finds no type info; in that case the image URL also stays
            // empty.
            String conectTypeName = mContext.getString(R.string.binder_common_unknown);
            DeviceTypeInfoBean deviceTypeInfo = RKDeviceCenterExt
                    .getDeviceTypeInfoByName(RKDeviceCenter.Companion.getInstance(), typeOrNameFromBt);
            String imageUrl = "";
            if (deviceTypeInfo != null) {
                conectTypeName = deviceTypeInfo.getCnName();
                imageUrl = deviceTypeInfo.getImageUrl();
            }
            // An empty image URL falls back to the bundled card drawable.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoad.load(imageUrl)
                        .centerCrop()
                        .into(deviceImage);
            } else {
                ImageLoad.load(R.drawable.binder_device_qualerix_card)
                        .centerCrop()
                        .into(deviceImage);
            }

            Logger.d("device typeName = " + conectTypeName);
            deviceType.setText(conectTypeName);

            if (btDeviceBean.getName().contains(prefix)) {
                // Index 1 is the text between the first occurrence of the prefix and any later
                // occurrence.
                String bleName = btDeviceBean.getName().split(prefix)[1];
                deviceName.setText(bleName);
                if (btDeviceBean.getName().split("-").length <= 2){
                    return;
                }
                // 名称第三段过长时缩小字号
                if (6 < btDeviceBean.getName().split("-")[2].length()) {
                    deviceName.setTextSize(20.0F);
                }
            }
        }
    }

    /**
     * Null is ignored here, before buildBannerViews sees it.
     */
    public void setBtDeviceBean(BTDeviceBean btDeviceBean) {
        if (null == btDeviceBean) {
            return;
        }

        buildBannerViews(btDeviceBean);
    }

    /**
     * Resets the tag counter so the next card added is tagged 0 again. The adapter is kept and is
     * notified when the next card is built.
     */
    public void clearViewList() {
        viewList.clear();
        pageIndex = 0;
        previousPosition = 0;
    }

    /**
     * 重置连接按钮
     *
     * @param btnContent 按钮显示内容
     * @param position   第几页
     */
    public void resetConnectBtn(String btnContent, int position) {
        Logger.d("resetConnectBtn is called, 所在页 pageIndex = " + position + ", btnContent = " + btnContent);

        // findViewWithTag searches only views currently in the pager's hierarchy. A card that is
        // not attached yields null, and that part is skipped.
        RelativeLayout relativeLayout = (RelativeLayout) mViewPager.findViewWithTag(Layer_TAG + position);
        if (null != relativeLayout) {
            relativeLayout.setClickable(true);
        }

        ProgressBar progressBar = (ProgressBar) mViewPager.findViewWithTag(PB_TAG + position);
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }

        TextView textView = (TextView) mViewPager.findViewWithTag(TEXT_TAG + position);
        if (null != textView) {
            textView.setText(btnContent);
        }
    }

    public void setConnectDeviceListener(ConnectDeviceListener connectDeviceListener) {
        this.mConnectDeviceListener = connectDeviceListener;
    }

    /**
     * 设备连接回调
     */
    public interface ConnectDeviceListener {
        /**
         * 连接设备
         *
         * @param btDeviceBean 连接的设备
         * @param position     VIewPager当前所在页
         */
        void connectDevice(BTDeviceBean btDeviceBean, int position);
    }

    private class DeviceCardTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only vertical movement matters; this is the touch Y relative to the pager.
            float slidingDistance = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickPositonY = slidingDistance;
                    break;
                case MotionEvent.ACTION_UP:
                    // Down at y=100 and up at y=115 gives 15, which is over 10, so the popup
                    // closes. An upward move gives a negative difference and never closes it.
                    if ((slidingDistance - clickPositonY) > MIN_SLIDE_DISTANCE && !isViewPagerSlideing) {
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the pager, so swipes and card clicks still work.
            return false;
        }
    }
}
