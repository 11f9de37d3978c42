/*
 * Around advice for methods marked @NeedPermission. It finds an Activity for the intercepted
 * object and runs the method at once when every permission is granted. Otherwise it adds a
 * headless PermissionFragment to that Activity to ask the user. The fragment's listener either
 * resumes the join point or calls back into the intercepted object by reflection.
 */
package com.qualerix.mobile.lib.xbase.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.qualerix.mobile.base.utils.AppUtils;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.annotation.PermissionDenied;
import com.qualerix.mobile.lib.base.util.Logger;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 带 @NeedPermission 的方法（已织入的调用点）都经过这里：权限都有就直接执行方法；
 * 否则向用户申请，全部同意后执行，拒绝时回调方法所在对象中 @PermissionCanceled（参数为requestCode）
 * 或 @PermissionDenied（拒绝且不再询问，参数为PermissionDenyBean）的方法
 */
public class PermissionAspect {

    private static final PermissionAspect INSTANCE = new PermissionAspect();

    /**
     * Woven code gets the aspect through this static method, so it must keep returning the same
     * instance.
     */
    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundMethod(final ProceedingJoinPoint joinPoint, NeedPermission needPermission)
            throws Throwable {
        final Object target = joinPoint.getThis();
        final int requestCode = needPermission.requestCode();
        Activity activity = findActivity(target);
        // The application context still lets the grant check run when no Activity can be found,
        // for example for static methods, where getThis() is null.
        Context context = activity != null ? activity : AppUtils.getApplicationContext();
        if (PermissionUtil.hasSelfPermissions(context, needPermission.value())) {
            return joinPoint.proceed();
        }
        // Asking needs a live FragmentActivity to host the fragment. Without one, the method is
        // skipped, the target gets a cancel callback with requestCode, and the caller receives
        // null.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            Logger.e("PermissionAspect: no activity to request the permissions from " + target);
            invokeAnnotated(target, PermissionCanceled.class, requestCode);
            return null;
        }
        PermissionFragment fragment = PermissionFragment.newInstance(needPermission.value(), requestCode,
                new PermissionFragment.Listener() {
                    @Override
                    public void onGranted() {
                        // This runs from the fragment's result callback, so the method's return
                        // value is dropped; the original caller already got null at the end of
                        // aroundMethod.
                        try {
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denyForever, List<String> denied) {
                        // Permanent denials win. If both lists are non-empty, only
                        // @PermissionDenied is called, carrying only the permanent ones. An empty
                        // denyForever, including an interrupted request where both lists are
                        // empty, counts as a cancel.
                        if (!denyForever.isEmpty()) {
                            invokeAnnotated(target, PermissionDenied.class,
                                    new PermissionDenyBean(requestCode, denyForever));
                        } else {
                            invokeAnnotated(target, PermissionCanceled.class, requestCode);
                        }
                    }
                });
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG)
                .commitAllowingStateLoss();
        // Returns before the user answers; commitAllowingStateLoss lets the add go through even
        // after the Activity has saved its state.
        return null;
    }

    /**
     * 方法所在对象本身是Activity，或能用 getActivity()/getTopActivity() 取到Activity（Presenter、Fragment、管理类）
     */
    private static Activity findActivity(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target == null) {
            return null;
        }
        // Tries getActivity first, then getTopActivity, and returns the first result that is an
        // Activity. An exception or a non-Activity result moves on to the next name.
        for (String name : new String[]{"getActivity", "getTopActivity"}) {
            Method method = findMethod(target.getClass(), name);
            if (method == null) {
                continue;
            }
            try {
                method.setAccessible(true);
                Object result = method.invoke(target);
                if (result instanceof Activity) {
                    return (Activity) result;
                }
            } catch (Exception e) {
                Logger.e("PermissionAspect: " + name + " failed: " + e.getMessage());
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> clazz, String name) {
        // Walks from the class up to, but not including, Object, so the nearest no-argument method
        // with this name wins, whatever its visibility.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /**
     * 调用target中带该注解的方法，有参数时传入arg
     */
    private static void invokeAnnotated(Object target, Class<? extends Annotation> annotation, Object arg) {
        if (target == null) {
            return;
        }
        // Calls only the first annotated method found, searching the target class before its
        // superclasses. A method with no parameters is called without arg; any other gets arg as
        // its single argument, and a failed call is only logged.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(annotation)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, arg);
                    }
                } catch (Exception e) {
                    Logger.e("PermissionAspect: invoke " + method.getName() + " failed: " + e.getMessage());
                }
                // Returns even when the call failed, so later annotated methods are never tried.
                return;
            }
        }
    }

    /**
     * Unchecked exceptions are returned as they are, Errors are thrown directly, and anything else
     * is wrapped, so a caller can write throw rethrow(t).
     */
    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }
}
