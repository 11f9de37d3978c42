/*
 * Calls PermissionAspect's around advice for @NeedPermission by hand, through a JoinPoint built
 * with AspectJ's Factory. Host supplies the activity, counts how often the guarded method runs,
 * and records what its @PermissionCanceled and @PermissionDenied handlers receive. answer feeds a
 * permission result into the fragment the aspect adds under PermissionFragment.TAG. The method is
 * expected to run at once when the permission is held and only after a grant otherwise. On
 * refusal, the canceled or denied handler runs, depending on whether a rationale should be shown.
 */
package com.qualerix.mobile.lib.xbase.permission;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.annotation.PermissionDenied;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionAspectTest {

    /** A presenter-like host: the aspect finds the activity through getActivity(). */
    static class Host {
        /**
         * Read by the aspect through getActivity(); the second test replaces it to get a fresh
         * activity.
         */
        FragmentActivity activity;
        /**
         * Counts how many times the proceed closure ran, that is, how often record was let
         * through.
         */
        int ran;
        /**
         * Boxed so that null means the canceled handler never ran.
         */
        Integer canceled;
        PermissionDenyBean denied;

        FragmentActivity getActivity() {
            return activity;
        }

        /**
         * requestCode 7 is the code answer passes back and the code both handlers are expected to
         * receive.
         */
        @NeedPermission(value = Manifest.permission.CAMERA, requestCode = 7)
        void record() {
        }

        @PermissionCanceled
        private void onCanceled(int requestCode) {
            canceled = requestCode;
        }

        @PermissionDenied
        private void onDenied(PermissionDenyBean bean) {
            denied = bean;
        }
    }

    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        host.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs Host.record through the aspect the way the woven call sites do. */
    private void callRecord() throws Throwable {
        // Builds a method-execution static part for record with a void signature, then a join
        // point whose this and target are both host.
        Factory factory = new Factory("Host.java", Host.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "record", Host.class.getName(), "", "", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, host, host);
        // The closure acts as the method body: proceeding through it increments ran.
        ProceedingJoinPoint proceedingJoinPoint = new AroundClosure(new Object[]{host, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                host.ran++;
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        // The NeedPermission annotation is read from record by reflection and passed as the
        // advice's second argument.
        PermissionAspect.aspectOf().aroundMethod(proceedingJoinPoint,
                Host.class.getDeclaredMethod("record").getAnnotation(NeedPermission.class));
        // Running pending transactions makes the permission fragment findable by tag in answer.
        host.activity.getSupportFragmentManager().executePendingTransactions();
    }

    private void answer(int result) {
        // Calls onRequestPermissionsResult directly with request code 7 and one result for CAMERA,
        // as the system would after its dialog.
        Fragment fragment = host.activity.getSupportFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        fragment.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    @Test
    public void grantedRunsAtOnceOtherwiseAfterTheUserAgrees() throws Throwable {
        // With CAMERA granted, the advice proceeds at once and ran becomes 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        callRecord();
        assertEquals(1, host.ran);

        // With CAMERA denied, the advice requests it instead of proceeding; ran stays 1 until the
        // grant answer, then becomes 2, and no cancel callback runs.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        callRecord();
        assertEquals(1, host.ran);
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(2, host.ran);
        assertNull(host.canceled);
    }

    /** A refusal that may be asked again calls @PermissionCanceled; "don't ask again" calls @PermissionDenied. */
    @Test
    public void refusalCallsTheAnnotatedHandlers() throws Throwable {
        // When a rationale should be shown, a denial counts as a cancel: onCanceled gets 7 and
        // onDenied is not called.
        shadowOf(host.activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        callRecord();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Integer.valueOf(7), host.canceled);
        assertNull(host.denied);

        // Without a rationale, the same denial reaches onDenied with the request code and the
        // denied list; record never ran in this test.
        shadowOf(host.activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // The host activity only answers one request at a time; Robolectric never closes it.
        host.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        callRecord();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(7, host.denied.getRequestCode());
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), host.denied.getDenyList());
        assertEquals(0, host.ran);
    }
}
