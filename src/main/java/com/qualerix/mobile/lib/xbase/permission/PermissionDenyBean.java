/*
 * Immutable value passed to a @PermissionDenied method: the requestCode from @NeedPermission and
 * the permissions refused with do-not-ask-again.
 */
package com.qualerix.mobile.lib.xbase.permission;

import java.util.List;

/**
 * 被拒绝且不再询问的权限
 */
public class PermissionDenyBean {

    private final int requestCode;

    private final List<String> denyList;

    public PermissionDenyBean(int requestCode, List<String> denyList) {
        this.requestCode = requestCode;
        this.denyList = denyList;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getDenyList() {
        return denyList;
    }
}
