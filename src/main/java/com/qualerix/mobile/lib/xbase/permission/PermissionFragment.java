/*
 * Headless fragment that PermissionAspect adds to a FragmentActivity. onCreate starts the system
 * request using the permissions and request code stored in its arguments.
 * onRequestPermissionsResult sorts the answers, removes the fragment and calls the Listener at
 * most once. The listener lives only in a field, not in the arguments, so it is lost when the
 * fragment is recreated.
 */
package com.qualerix.mobile.lib.xbase.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有界面的Fragment，替PermissionAspect向用户申请权限并接收结果，收到结果后移除自己
 */
public class PermissionFragment extends Fragment {

    static final String TAG = "PermissionFragment";

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUEST_CODE = "requestCode";

    interface Listener {
        void onGranted();

        /**
         * @param denyForever 拒绝且不再询问的权限
         * @param denied      本次拒绝（还可以再问）的权限
         */
        void onDenied(List<String> denyForever, List<String> denied);
    }

    private Listener listener;

    static PermissionFragment newInstance(String[] permissions, int requestCode, Listener listener) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后的实例没有listener，结果无人接收，直接移除
        if (listener == null || savedInstanceState != null) {
            remove();
            return;
        }
        // The arguments survive recreation, but this call is reached only for a fresh instance
        // that still has its listener.
        requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS),
                getArguments().getInt(KEY_REQUEST_CODE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        List<String> denyForever = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission counts as granted only when its result exists and equals
        // PERMISSION_GRANTED, so a missing result counts as refused. For a refusal, a false
        // rationale means do-not-ask-again. For example, results [GRANTED, DENIED] with a false
        // rationale for the second give denyForever = [second].
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                denyForever.add(permissions[i]);
            }
        }
        // The listener is cleared before removal, so a second result delivery finds null and
        // returns without calling anything.
        Listener l = listener;
        listener = null;
        remove();
        if (l == null) {
            return;
        }
        // 申请被打断时 permissions 为空，按取消处理
        if (permissions.length == 0) {
            l.onDenied(denyForever, denied);
        } else if (denyForever.isEmpty() && denied.isEmpty()) {
            l.onGranted();
        } else {
            l.onDenied(denyForever, denied);
        }
    }

    private void remove() {
        // getFragmentManager() is null once the fragment is detached, and then there is nothing to
        // remove.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
