/*
 * Shows a small popup beside a long-pressed view with an optional copy action on the left and an
 * optional custom action on the right. Builder gathers the values, and createHelper's constructor
 * at once measures the screen, inflates and measures the popup, wires the click handlers and shows
 * it. The popup, its views and the right-button listener live in static fields shared by all
 * helpers, so the listener set after createHelper applies to whatever popup is current.
 */
package com.qualerix.mobile.appbase.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.viewcomponent.toast.CenterToast;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

public class LongClickHelper {
    private String leftValue;
    private View anchorView;
    private String rightTextValue;
    private int gravity;
    /**
     * These fields are static, so each new helper replaces the previous helper's popup and views.
     * Each new helper also clears the listener that was set for a previous helper.
     */
    private static PopupWindow mPopupWindow;
    private static TextView leftText;
    private static TextView rightText;
    private static View dividerLine;
    private static Activity activity;
    private static ImageView arrowTop;
    private static ImageView arrowBottom;
    private static int height;
    private static int statusBarHeight;
    public static OnClickListener onClickListener;

    private LongClickHelper(Context context,
                            View anchorView,
                            String leftValue,
                            String rightTextValue,
                            int gravity) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        onClickListener = null;
        this.anchorView = anchorView;
        this.leftValue = leftValue;
        this.rightTextValue = rightTextValue;
        this.gravity = gravity;
        // Order matters: showPopupWindow reads height and statusBarHeight from measureHeight and
        // the views and measured size from initPopupWindow.
        measureHeight();
        initPopupWindow();
        showPopupWindow();
    }

    private void measureHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is taken as the status bar height; height is the full display
        // height in pixels.
        statusBarHeight = frame.top;
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) BaseLibrary.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup_window_copy, null);
        // Passing true makes the popup focusable, and together with outside touch and a non-null
        // background drawable it lets a tap outside dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(BaseLibrary.getInstance().getContext().getResources(), (Bitmap) null));
        leftText = view.findViewById(R.id.base_action_copy);
        rightText = view.findViewById(R.id.base_action_right);
        dividerLine = view.findViewById(R.id.base_action_divider);
        arrowTop = view.findViewById(R.id.base_arrow_top);
        arrowBottom = view.findViewById(R.id.base_arrow_bottom);
        // The popup was built with WRAP_CONTENT, so getWidth and getHeight return that constant;
        // makeDropDownMeasureSpec turns it into UNSPECIFIED, giving the content's natural size for
        // the offsets in showPopupWindow.
        mPopupWindow.getContentView().measure(makeDropDownMeasureSpec(mPopupWindow.getWidth()),
                makeDropDownMeasureSpec(mPopupWindow.getHeight()));
        this.initListener();
    }

    private void initListener() {
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(leftValue);
                CenterToast.Companion.make(activity.getBaseContext()).setText(activity.getString(R.string.common_txt_copy)).build().show();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the popup stays open.
                if (onClickListener == null) {
                    return;
                }
                onClickListener.rightBtnClick();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void showPopupWindow() {
        if (TextUtils.isEmpty(leftValue)) {
            leftText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rightTextValue)) {
            rightText.setText("");
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(rightTextValue);
            rightText.setVisibility(View.VISIBLE);
        }
        // The divider shows only when both actions are shown; an empty left value with a right
        // text leaves just the right action and no divider.
        if (TextUtils.isEmpty(leftValue) || TextUtils.isEmpty(rightTextValue)) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        Rect rect = new Rect();
        int xOffset = 0;
        int yOffset = 0;
        anchorView.getGlobalVisibleRect(rect);
        int contentViewWidth = mPopupWindow.getContentView().getMeasuredWidth();
        // Example: an anchor 300 px wide and content 200 px wide give xOffset 50 to center the
        // popup; wider content gets no offset, and the anchor width is used for the arrow margin
        // instead.
        if (contentViewWidth < anchorView.getWidth()) {
            xOffset = Math.abs(anchorView.getWidth() - mPopupWindow.getContentView().getMeasuredWidth()) / 2;
        } else {
            contentViewWidth = anchorView.getWidth();
        }
        // Show above the anchor unless it sits near the top and there is room below
        if (rect.top > statusBarHeight + SizeUtils.dp2px(44) + anchorView.getHeight()
                || rect.bottom + SizeUtils.dp2px(65) > height) {
            arrowTop.setVisibility(View.GONE);
            setArrowMargin(arrowBottom, contentViewWidth);
            arrowBottom.setVisibility(View.VISIBLE);
            // showAsDropDown positions relative to the anchor's bottom edge, so moving up by the
            // anchor height, the popup height and a 2 dp gap puts the popup above the anchor.
            yOffset = -(anchorView.getHeight() + mPopupWindow.getContentView().getMeasuredHeight()
                    + SizeUtils.dp2px(2));

        } else {
            setArrowMargin(arrowTop, contentViewWidth);
            arrowTop.setVisibility(View.VISIBLE);
            arrowBottom.setVisibility(View.GONE);
            yOffset = SizeUtils.dp2px(2);
        }
        mPopupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.CENTER);
    }

    /**
     * Arrow layout params must be LinearLayout.LayoutParams, or the cast fails. LEFT puts the
     * arrow half the width in from the left, RIGHT gives a 9 dp left margin with center gravity,
     * and any other gravity, including the Builder default 0, leaves the params unchanged.
     */
    private void setArrowMargin(View arrowView, int viewWidth) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        if (Gravity.LEFT == gravity) {
            layoutParams.setMargins(viewWidth / 2, 0, 0, 0);
            layoutParams.gravity = Gravity.LEFT;
        } else if (Gravity.RIGHT == gravity) {
            int arrowWidth = SizeUtils.dp2px(9);
            layoutParams.setMargins(arrowWidth, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
        }
        arrowView.setLayoutParams(layoutParams);
    }

    private static void copyText(String content) {
        ClipboardManager cmb = (ClipboardManager) BaseLibrary.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever is on the primary clipboard.
        ClipData mClipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * Example: WRAP_CONTENT gives an UNSPECIFIED spec; any other value, such as 400, gives an
     * EXACTLY spec of that size.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Writes the shared static field, so the listener serves whichever helper's popup was created
     * last.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        LongClickHelper.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void rightBtnClick();
    }

    /**
     * Fields left unset stay null or 0; a null context or anchor view fails inside the constructor
     * that createHelper calls.
     */
    public static class Builder {
        private Context context;
        private View anchorView;
        private String leftValue;
        private String rightTextValue;
        private int gravity;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setLeftValue(String leftValue) {
            this.leftValue = leftValue;
            return this;
        }

        public Builder setRightTextValue(String rightTextValue) {
            this.rightTextValue = ReplaceQualerixUtil.replaceQualerix(rightTextValue);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Creating the helper also shows the popup at once; no separate show call exists.
         */
        public LongClickHelper createHelper() {
            return new LongClickHelper(context, anchorView, leftValue, rightTextValue, gravity);
        }
    }
}
