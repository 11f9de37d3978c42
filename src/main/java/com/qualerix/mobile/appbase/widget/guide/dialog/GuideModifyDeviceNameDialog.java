/*
 * Shows a dialog for renaming one device, with the device picture, an editable name and an
 * optional tip. Building goes with(), then device(), which hands the ids to the presenter, then
 * optional name() and listener(), then show(). The overridden show() only asks the presenter to
 * start; the dialog appears when the presenter calls showContentView with a non-null device. Each
 * edit that differs from the first name shown is saved as a draft through GuideNewUserHelper, and
 * confirming validates the text and passes it to the presenter, whose answer comes back in
 * notifyModifyNameResult.
 */
package com.qualerix.mobile.appbase.widget.guide.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog;
import com.qualerix.mobile.appbase.widget.guide.dialog.helper.GuideNewUserHelper;
import com.qualerix.mobile.appbase.widget.guide.presenter.GuideModifyDeviceNamePresenter;
import com.qualerix.mobile.appbase.widget.guide.view.IGuideModifyDeviceNameView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.viewcomponent.toast.CenterToast;

public class GuideModifyDeviceNameDialog extends BaseDialog implements IGuideModifyDeviceNameView {

    private Context context;
    private SimpleImageView sivDeviceImage;
    private EditText etDeviceName;
    private TextView tvModify;
    private TextView tvCancel;
    private TextView tvContent;
    private String deviceId;
    private String deviceTypeId;
    private OnModifyCompletedListener listener;
    private GuideModifyDeviceNamePresenter presenter;
    private String deviceNickName;
    /**
     * Text preset through name(); when it is non-empty, it is shown instead of the device's own
     * nickname.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide_modify_device_name;
    }

    public GuideModifyDeviceNameDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        // The context is kept for the soft keyboard call in Builder.show; the presenter is created
        // with this dialog as its view so that apply and startShow can reach it.
        this.context = context;
        presenter = new GuideModifyDeviceNamePresenter(this);
    }

    @Override
    public void initViews() {
        sivDeviceImage = findViewById(R.id.siv_device_image);
        etDeviceName = findViewById(R.id.et_device_name);
        tvCancel = findViewById(R.id.tv_cancel);
        tvModify = findViewById(R.id.tv_name_modify);
        tvContent = findViewById(R.id.tv_tip_content);
        setCanceledOnTouchOutside(false);
        initListener();
    }

    /**
     * Reached only through Builder.device; the ids are kept here because every draft save and
     * clear call is keyed on them.
     */
    private void apply(String deviceId, String deviceTypeId) {
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        presenter.apply(deviceId, deviceTypeId);
    }

    @Override
    public void show() {
        // Does not call super.show(); the dialog only becomes visible once the presenter calls
        // showContentView, which calls super.show() at its end.
        presenter.startShow();
    }

    @Override
    public void showContentView(RKDevice device, String tips) {
        // A null device returns here before super.show(), so the dialog stays hidden.
        if (device == null) {
            return;
        }

        String deviceNickName = device.getNick();

        // Chooses the starting text: a non-empty preset name first, else the device nickname with
        // the cursor moved to its end, else an empty field.
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(deviceNickName)) {
                etDeviceName.setText(deviceNickName);
                etDeviceName.setSelection(deviceNickName.length());
            } else {
                etDeviceName.setText("");
            }
        } else {
            etDeviceName.setText(name);
        }

        // Baseline for isDeviceNameModified, read back from the field so that it matches whichever
        // branch above was taken.
        this.deviceNickName = etDeviceName.getText().toString();

        String deviceTypeId = device.getDeviceTypeId();
        String pictureUrl = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), deviceTypeId);
        // An empty picture URL falls back to the bundled default image.
        if (TextUtils.isEmpty(pictureUrl)) {
            ImageLoad.load(R.drawable.base_default_image_round)
                    .centerCrop()
                    .into(sivDeviceImage);
        } else {


            ImageLoad.load(pictureUrl)
                    .centerCrop()
                    .into(sivDeviceImage);
        }

        // An empty tip hides the content line entirely rather than leaving a blank gap.
        if (!TextUtils.isEmpty(tips)) {
            tvContent.setText(tips);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        super.show();
    }

    public boolean isDeviceNameModified(String newNickName) {
        // TextUtils.equals treats two nulls as equal, but null and an empty string differ; for
        // example, a baseline of "Lamp" and typed text "Lamp" give false.
        return !TextUtils.equals(deviceNickName, newNickName);
    }

    @Override
    public void showToast(String toast) {
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        CenterToast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyModifyNameResult(boolean result) {
        // On success the dialog dismisses, which also detaches the presenter, then the draft is
        // cleared, and only then is the listener told. On failure the dialog and the draft stay so
        // the user can retry.
        if (result) {
            showToast(mContext.getString(R.string.guide_modify_device_name_success));
            this.dismiss();
            GuideNewUserHelper.instance().clearModifyName(this.deviceId, this.deviceTypeId);
            if (listener != null) {
                listener.onSucceed();
            }
        } else {
            showToast(mContext.getString(R.string.guide_modify_device_name_failure));
        }

    }

    @Override
    public void setDialogConfig() {
        Window window = getWindow();
        if (null == window) {
            Logger.e("initWindow window is null");
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Width is SizeUtils.getWidth() less 70dp; for example, with 1080 from getWidth and 210px
        // for 70dp, the dialog is 870px wide, while dimAmount 0.3 dims the content behind it.
        windowParams.width = SizeUtils.getWidth() - SizeUtils.dp2px(70);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.3f;

        window.setAttributes(windowParams);
    }

    private void initListener() {

        etDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves a draft only when the text differs from the baseline, so typing back the
                // original name stores nothing new.
                if (isDeviceNameModified(s.toString())) {
                    GuideNewUserHelper.instance().saveModifyName(deviceId, deviceTypeId, s.toString());
                }
            }
        });

        tvModify.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                String nickName = etDeviceName.getText().toString();
                // The empty check runs before isNickNameValid, which would also reject empty text,
                // so an empty name gets its own message.
                if (TextUtils.isEmpty(nickName)) {
                    showToast(mContext.getString(R.string.guide_modify_device_name_notempty));
                    return;
                }
                if (!isNickNameValid(nickName)) {
                    showToast(mContext.getString(R.string.guide_modify_device_name_invalid));
                    return;
                }
                presenter.modifyDeviceNickname(nickName);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideModifyDeviceNameDialog.this.dismiss();
                // Cancel and the close icon behave the same way: they dismiss the dialog, then
                // discard the saved draft for this device.
                GuideNewUserHelper.instance().clearModifyName(deviceId, deviceTypeId);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideModifyDeviceNameDialog.this.dismiss();
                GuideNewUserHelper.instance().clearModifyName(deviceId, deviceTypeId);

            }
        });

    }


    private boolean isNickNameValid(String nickName) {
        // Accepts text that is non-empty, passes StringUtils.containZhEnNum and is at most 10
        // chars long; length counts UTF-16 units, so a name of 11 letters is rejected.
        return !TextUtils.isEmpty(nickName) && StringUtils.containZhEnNum(nickName) && nickName.length() <= 10;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, including the one after a successful rename, detaches this view from
        // the presenter.
        presenter.deatchView();
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private GuideModifyDeviceNameDialog dialog;

        private Builder() {

        }

        public Builder with(Context context) {
            dialog = new GuideModifyDeviceNameDialog(context);
            return this;
        }

        public Builder device(String deviceId, String deviceTypeId) {
            dialog.apply(deviceId, deviceTypeId);
            return this;
        }


        public Builder listener(OnModifyCompletedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder show() {
            // Opens the keyboard on the name field before the presenter is asked to show;
            // etDeviceName must already have been set by initViews at this point.
            SoftKeyBoardUtil.showSoftKeyboard(dialog.context, dialog.etDeviceName);
            dialog.show();
            return this;
        }

        public GuideModifyDeviceNameDialog build() {
            return dialog;
        }

        public Builder name(String name) {
            dialog.setName(name);
            return this;
        }
    }

    public interface OnClickListener {
        void onClick(String value);
    }

    /**
     * Called only after the presenter reports a successful rename, once the dialog has been
     * dismissed and the draft cleared.
     */
    public interface OnModifyCompletedListener {
        void onSucceed();
    }
}
