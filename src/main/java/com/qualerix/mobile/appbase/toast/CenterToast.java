/*
 * Shows a centered toast with a custom layout holding one text view, all through one shared
 * instance. getInstance creates that instance lazily under a class lock. Build fetches it, writes
 * text and duration into it, and build returns it for the caller to show. Because every builder
 * shares the one toast, a new builder's setText replaces the text any earlier holder will show.
 */
package com.qualerix.mobile.appbase.toast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.mobile.appbase.R;

public class CenterToast extends Toast {
    private static CenterToast instance = null;
    /**
     * The context from the first creation, reused by show() on every display.
     */
    private Context context;

    private View contentView;
    private TextView textView;

    private CenterToast(@NonNull Context context) {
        super(context);
        this.context = context;

        setGravity(Gravity.CENTER, 0, 0);
        contentView = LayoutInflater.from(context).inflate(R.layout.common_layout_toast, null);
        textView = contentView.findViewById(R.id.common_toast_txt);
        setView(contentView);
    }

    public static CenterToast getInstance(Context context) {
        // Only the first call's context is used; later calls get the existing toast whatever
        // context they pass.
        if (instance == null) {
            synchronized (CenterToast.class) {
                // Checked again under the lock so two threads passing the outer check still create
                // only one toast.
                if (instance == null) {
                    instance = new CenterToast(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        // The background drawable is set again on every show, just before display.
        contentView.setBackground(
                ContextCompat.getDrawable(context, R.drawable.common_loading_light_bg));
        super.show();
    }

    public static Build builder(@NonNull Context context) {
        return new Build(context);
    }

    public static class Build {
        CenterToast toast;

        public Build(@NonNull Context context) {
            toast = getInstance(context);
        }

        public Build setText(CharSequence text) {
            toast.textView.setText(text);
            return this;
        }

        public Build setDuration(int duration) {
            toast.setDuration(duration);
            return this;
        }

        public CenterToast build() {
            return toast;
        }
    }
}
