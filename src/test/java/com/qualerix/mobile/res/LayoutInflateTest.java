package com.qualerix.mobile.res;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** Every layout in res/layout inflates under the app's theme, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void everyLayoutInflates() {
        // the image views are Fresco's, which the app sets up at start; its loader wants the native library folder
        // that Robolectric leaves unset
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ImageLoad.initialize(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        String[] files = new File("src/main/res/layout").list();
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);
        for (String file : files) {
            String name = file.substring(0, file.lastIndexOf('.'));
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotEquals(name, 0, id);
            try {
                // a <merge> layout needs a parent to attach to
                inflater.inflate(id, parent, true);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
            parent.removeAllViews();
        }
    }
}
