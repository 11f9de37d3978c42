/*
 * Coordinates the home screen's input bar by switching between the system soft keyboard, a custom
 * panel sized to the keyboard's height, and a bottom tab bar. Callers get an instance from with(),
 * chain the bind and set calls, and then call build(). build() uses the edit text, the buttons,
 * the custom layout, the bottom tab, the content view and the card adapter, so all of them must be
 * set before it runs. Two flags steer the click handlers: isSoftKeyboardShow, which the
 * SoftKeyBoardListener callbacks update, and isAsr, which the change button toggles. While panels
 * swap, the content list is frozen at its pixel height and then released on a later main-loop
 * turn. The keyboard height is stored once, on the first keyboard show, and the custom panel
 * reuses it.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.SoftKeyBoardListener;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

public class HomeQualerixCustomKeyboard {

    private InputMethodManager mInputManager;
    private BaseActivity mActivity;
    /**
     * Written only by the SoftKeyBoardListener callbacks and read by the click handlers to decide
     * whether a swap needs the content height locked.
     */
    private boolean isSoftKeyboardShow = false;
    /**
     * Starts true and flips on every change-button click, even when the device is offline; it
     * picks the hint, the button drawable and the edit background, and isAsr() exposes it.
     */
    private boolean isAsr = true;
    private EditText mEditText;
    private View mEditLayer;
    private ImageView mChangeButton;
    private View mEmotionButton;
    private View mCustomLayout;
    private View bottomTab;
    private View mContentView;
    private BaseRVAdapter<BaseItem> mCardRvAdapter;
    /**
     * Tracks requested state, not actual visibility: hideCustomLayout clears it even when the
     * panel was never shown, while mCustomLayout.isShown() reflects what is on screen.
     */
    private boolean isCustomLayerShow;

    /**
     * Instances come only from with(), which leaves every view field null until the chained bind
     * and set calls fill them.
     */
    private HomeQualerixCustomKeyboard() {

    }

    public static HomeQualerixCustomKeyboard with(BaseActivity activity) {
        HomeQualerixCustomKeyboard customKeyboard = new HomeQualerixCustomKeyboard();
        customKeyboard.mActivity = activity;
        customKeyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return customKeyboard;
    }

    public HomeQualerixCustomKeyboard bindToContent(View view) {
        this.mContentView = view;
        return this;
    }

    public HomeQualerixCustomKeyboard bindToEditText(EditText editText) {
        this.mEditText = editText;
        // Focus is taken right away so that a later showSoftInput call targets this field.
        this.mEditText.requestFocus();
        return this;
    }

    public HomeQualerixCustomKeyboard bindToEditFrameLayer(View editFrameLayer) {
        this.mEditLayer = editFrameLayer;
        return this;
    }

    public HomeQualerixCustomKeyboard bindToEmotionButton(View emotionButton) {
        this.mEmotionButton = emotionButton;
        return this;
    }

    public HomeQualerixCustomKeyboard bindToChangeButton(ImageView changeButton) {
        this.mChangeButton = changeButton;
        return this;
    }

    public HomeQualerixCustomKeyboard setCustomView(View customView) {
        this.mCustomLayout = customView;
        return this;
    }

    public HomeQualerixCustomKeyboard setBottomTabView(View bottomTabView) {
        this.bottomTab = bottomTabView;
        return this;
    }

    public HomeQualerixCustomKeyboard setCardAdapter(BaseRVAdapter<BaseItem> adapter) {
        this.mCardRvAdapter = adapter;
        return this;
    }

    /**
     * ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, and ADJUST_RESIZE
     * shrinks the window when it opens. The hideSoftKeyboard call that follows also restores the
     * bottom tab, because the panel is not shown yet.
     */
    public HomeQualerixCustomKeyboard build() {
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initListener();
        hideSoftKeyboard();
        return this;
    }

    private void initListener() {
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This fires on every touch event, including down and move, while editTouchEvent
                // runs only on ACTION_UP.
                RKUTCenter.homeEditTextClick(mActivity.getUriSite());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editTouchEvent();
                }
                // Returning false keeps the EditText's own touch handling, such as cursor
                // placement and focus.
                return false;
            }
        });

        mEmotionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
                if (currentDevice == null) {
                    return;
                }
                // Only ONLINE changes any layout; PING and OFFLINE just show a toast, and any
                // other state does nothing.
                switch (RKDeviceExtensionsKt.getState(currentDevice)) {
                    case ONLINE:
                        // There are three cases. If the panel is open, it is closed and the
                        // keyboard returns. If the keyboard is up, it is swapped for the panel
                        // with the content height locked. If neither is open, the panel opens
                        // without a lock.
                        if (mCustomLayout.isShown()) {
                            lockContentHeight();
                            hideCustomLayout(true);
                            unlockContentHeightDelayed();
                        } else if (isSoftKeyboardShow) {
                            lockContentHeight();
                            showCustomLayout();
                            unlockContentHeightDelayed();
                        } else {
                            showCustomLayout();
                        }
                        break;
                    case PING:
                        mActivity.showToastShort(mActivity.getString(R.string.home_floating_ping_edit_toast));
                        break;
                    case OFFLINE:
                        mActivity.showToastShort(mActivity.getString(R.string.home_floating_offline_edit_toast));
                        break;
                }
            }
        });

        mChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKUTCenter.changeButtonClick(mActivity.getUriSite());
                // The toggle runs before the device check, so the mode flips while offline too,
                // but the offline branch updates only the button and background and leaves the
                // hint unchanged.
                isAsr = !isAsr;
                Logger.d("changeButton is clicked, isAsr = " + isAsr);
                if (!checkCurrentDeviceState()) {
                    Logger.d("current device is not online");
                    mChangeButton.setBackgroundResource(isAsr ? R.drawable.home_qualerix_asr : R.drawable.home_qualerix_tts);
                    mEditLayer.setBackground(isAsr ? ContextCompat.getDrawable(mActivity, R.drawable.home_qualerix_edit_asr_bg)
                            : ContextCompat.getDrawable(mActivity, R.drawable.home_qualerix_edit_tts_bg));
                    return;
                }

                changeEditHintByType();
                if (mCustomLayout.isShown()) {
                    lockContentHeight();
                    hideCustomLayout(true);
                    unlockContentHeightDelayed();
                } else {
                    // With the panel hidden and the keyboard already up, the hint change above is
                    // all that happens.
                    if (isSoftKeyboardShow) {
                        return;
                    }
                    showSoftKeyboard();
                }
            }
        });

        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Logger.d("HomeQualerixCustomKeyboard softKeyBoard showAnimation ,height = " + height);
                isSoftKeyboardShow = true;
                ((RecyclerView) mContentView).scrollToPosition(mCardRvAdapter.getItemCount() - 1);

                // Only the first measured height is kept. Once the stored value differs from the
                // default, later heights are ignored; for example, if 800 is saved first, a later
                // 900 is not stored.
                if (getKeyBoardHeight() != SoftKeyBoardListener.DEFAULT_SOFTKEYBOARD_HEIGHT) {
                    Logger.d("the softKeyboard height has been saved, so do nothing, height = " + getKeyBoardHeight());
                } else {
                    Logger.d("the softKeyboard height has not been saved, so save the height = " + height);
                    RKStorageCenter.getInstance().save("softKeyboardHeight", height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isSoftKeyboardShow = false;
                // When the keyboard closes because the panel replaced it, the tab stays hidden;
                // only with no panel does the tab return and the list scroll to its last card.
                if (!mCustomLayout.isShown()) {
                    Logger.d("HomeQualerixCustomKeyboard softKeyBoard close,height = " + height);
                    showBottomTab();
                    ((RecyclerView) mContentView).scrollToPosition(mCardRvAdapter.getItemCount() - 1);
                }
            }
        });

    }

    private void changeEditHintByType() {
        if (isAsr) {
            mEditText.setHint(ReplaceQualerixUtil.replaceQualerix(mActivity.getString(R.string.home_keyboard_asr_edit_hint)));
            mChangeButton.setBackgroundResource(R.drawable.home_qualerix_asr);
            mEditLayer.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.home_qualerix_edit_asr_bg));
        } else {
            mEditText.setHint(ReplaceQualerixUtil.replaceQualerix(mActivity.getString(R.string.home_keyboard_tts_edit_hint)));
            mChangeButton.setBackgroundResource(R.drawable.home_qualerix_tts);
            mEditLayer.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.home_qualerix_edit_tts_bg));
        }
    }

    private void editTouchEvent() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return;
        }
        switch (RKDeviceExtensionsKt.getState(currentDevice)) {
            case ONLINE:
                if (mCustomLayout.isShown()) {
                    Logger.d("editText is touched, mCustomLayout is showing");
                    lockContentHeight();
                    hideCustomLayout(true);
                    // The unlock waits 50 ms and then posts once more, so the weight comes back
                    // only after the panel has closed and the keyboard request has been made.
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentHeightDelayed();
                        }
                    }, 50);
                } else if (bottomTab.getVisibility() == View.VISIBLE) {
                    if (!isSoftKeyboardShow) {
                        lockContentHeight();
                        showSoftKeyboard();
                        unlockContentHeightDelayed();
                    }
                    hideBottomTab();
                }
                break;
            case PING:
                mActivity.showToastShort(mActivity.getString(R.string.home_floating_ping_edit_toast));
                break;
            case OFFLINE:
                mActivity.showToastShort(mActivity.getString(R.string.home_floating_offline_edit_toast));
                break;
        }

    }

    /**
     * This returns true when it consumed the back press by closing the panel. Passing false brings
     * the bottom tab back instead of the keyboard.
     */
    public boolean interceptBackPress() {
        if (mCustomLayout.isShown()) {
            hideCustomLayout(false);
            return true;
        }
        return false;
    }

    //显示自定义布局
    private void showCustomLayout() {
        isCustomLayerShow = true;
        // This runs before the panel becomes visible, so hideSoftKeyboard may show the bottom tab,
        // which the check further down hides again.
        hideSoftKeyboard();
        int keyBoardHeight = getKeyBoardHeight();
        ViewGroup.LayoutParams layoutParams = mCustomLayout.getLayoutParams();
        // The panel takes the stored keyboard height, or the default when none usable is stored,
        // so it fills the space the keyboard left.
        layoutParams.height = keyBoardHeight;
        mCustomLayout.setLayoutParams(layoutParams);
        mCustomLayout.setVisibility(View.VISIBLE);
        if (bottomTab.getVisibility() == View.VISIBLE) {
            hideBottomTab();
        }
        ((RecyclerView) mContentView).scrollToPosition(mCardRvAdapter.getItemCount() - 1);
    }

    public boolean isCustomLayerShow() {
        return isCustomLayerShow;
    }

    public void hideCustomLayout(boolean showKeyBoard) {
        isCustomLayerShow = false;
        // The flag is cleared first, so it is false even when the panel was already gone and the
        // method returns early.
        if (!mCustomLayout.isShown()) {
            return;
        }
        mCustomLayout.setVisibility(View.GONE);
        if (showKeyBoard) {
            showSoftKeyboard();
        } else {
            showBottomTab();
        }
    }

    private void lockContentHeight() {
        // This freezes the list at its current pixel height and drops its weight, so the parent
        // LinearLayout no longer resizes it while the keyboard or panel changes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        // A zero-delay post on the edit text runs after the current message, once the visibility
        // changes above have been applied; restoring weight 1 lets the list share the remaining
        // space again.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 0L);
    }

    private void showSoftKeyboard() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
        if (bottomTab.getVisibility() == View.VISIBLE) {
            hideBottomTab();
        }
    }

    public void hideSoftKeyboard() {
        // The edit text's window token identifies the window to hide the keyboard from. The tab is
        // restored only when it is not visible and the panel is not shown.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        if (bottomTab.getVisibility() != View.VISIBLE) {
            if (!mCustomLayout.isShown()) {
                showBottomTab();
            }
        }
    }

    private int getNavigationBarHeight() {
        int navigationHeight = 0;
        Resources resources = mActivity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = resources.getDimensionPixelSize(resourceId);
        Logger.i("System bottom Navi height:" + navigationHeight);
        return navigationHeight;
    }

    private int getKeyBoardHeight() {
        int softkeyboardHeight = RKStorageCenter.getInstance().getInt("softKeyboardHeight", SoftKeyBoardListener.DEFAULT_SOFTKEYBOARD_HEIGHT);
        Logger.d("getKeyBoardHeight from storage, and softKeyboardHeight = " + softkeyboardHeight);
        // Stored values of 200 or less count as unusable. For example, a stored 150 returns the
        // default, while a stored 780 returns 780.
        return softkeyboardHeight > 200 ? softkeyboardHeight : SoftKeyBoardListener.DEFAULT_SOFTKEYBOARD_HEIGHT;
    }

    private void showBottomTab() {
        ViewGroup.LayoutParams layoutParams = bottomTab.getLayoutParams();
        // The tab comes back at a fixed 50 dp converted to pixels, undoing the zero height that
        // hideBottomTab sets.
        layoutParams.height = SizeUtils.dp2px(50);
        bottomTab.setLayoutParams(layoutParams);
        bottomTab.setVisibility(View.VISIBLE);
    }


    private void hideBottomTab() {
        Logger.d("hideBottomTab is called ....");
        ViewGroup.LayoutParams layoutParams = bottomTab.getLayoutParams();
        // Zero height combined with INVISIBLE makes the tab take no space; INVISIBLE alone would
        // still reserve its area.
        layoutParams.height = 0;
        bottomTab.setLayoutParams(layoutParams);
        bottomTab.setVisibility(View.INVISIBLE);
    }

    public boolean isAsr() {
        return this.isAsr;
    }


    private boolean checkCurrentDeviceState() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // This is true only when a current device exists and reports online; a null device counts
        // as not online.
        return currentDevice != null && RKDeviceExtensionsKt.isOnline(currentDevice);
    }
}
