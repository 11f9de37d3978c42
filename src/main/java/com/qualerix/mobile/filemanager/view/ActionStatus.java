/*
 * Source-only annotation grouping the int codes 0 to 4 for the file manager's action modes.
 */
package com.qualerix.mobile.filemanager.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionStatus {
    // 正常状态
    int Normal   = 0;
    // 选择状态
    int Select   = 1;
    // 上传状态
    int Upload   = 2;
    // 删除状态
    int Delete   = 3;
    // 下载状态
    int Download = 4;
}
