package com.juphoon.cloud.room.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.juphoon.cloud.room.R;
import com.juphoon.cloud.room.RoomActivity;

/**
 * The small floating window shown over other apps while a call goes on in the background; a tap on it
 * brings the room back. Drawing over other apps needs the overlay permission, which is asked for first.
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    private View floatView;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the system page that grants the overlay permission, unless it is granted already. */
    public void applyFloatWindow(Context context) {
        if (hasPermission(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the floating window, or asks for the permission when it is not granted. */
    public void applyOrShowFloatWindow(Context context) {
        if (!hasPermission(context)) {
            applyFloatWindow(context);
            return;
        }
        if (floatView != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        ImageView view = new ImageView(app);
        view.setImageResource(R.mipmap.ic_launcher);
        view.setOnClickListener(v -> {
            dismissWindow();
            Intent intent = new Intent(app, RoomActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            app.startActivity(intent);
        });
        windowManager.addView(view, params);
        floatView = view;
    }

    public void dismissWindow() {
        if (floatView == null) {
            return;
        }
        WindowManager windowManager =
                (WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(floatView);
        floatView = null;
    }
}
