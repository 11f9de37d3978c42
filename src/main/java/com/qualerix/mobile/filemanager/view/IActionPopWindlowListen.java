/*
 * Callbacks that ActionPopWindow fires from its select-all checkbox and its download and delete
 * buttons.
 */
package com.qualerix.mobile.filemanager.view;

public interface IActionPopWindlowListen {
    void onActionSelectAll(boolean isSelectAll);

    void onActionDownload();

    void onActionDelete();
}
