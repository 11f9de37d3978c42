package com.qualerix.mobile.appbase.widget.guide.view;

import com.qualerix.mobile.core.device.model.RKDevice;

public interface IGuideModifyDeviceNameView {

    /**
     * tips is the guide text fetched under "local_name".
     */
    void showContentView(RKDevice device, String tips);

    void showToast(String toast);

    /**
     * result is true when the rename request succeeded and false when it failed.
     */
    void notifyModifyNameResult(boolean result);
}
