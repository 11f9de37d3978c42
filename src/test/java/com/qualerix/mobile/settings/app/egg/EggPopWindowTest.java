package com.qualerix.mobile.settings.app.egg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The egg popup, whose barrage flies its messages over the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EggPopWindowTest {

    @Test
    public void shownItFliesItsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // the popup's image view needs the image loader; Fresco's SoLoader wants a native library folder
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        ImageLoad.initialize(app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        EggPopWindow egg = new EggPopWindow(page);
        egg.show();
        shadowOf(Looper.getMainLooper()).idle();
        // the window manager shows the popup's window (Robolectric leaves windows hidden)
        egg.getContentView().getRootView().getViewRootImpl().dispatchAppVisibility(true);
        ViewGroup barrage = egg.getContentView().findViewById(R.id.settings_egg_barrageView);
        // the looper's next tasks, one by one (the barrage's animations never let it settle)
        for (int i = 0; i < 500 && barrage.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(barrage.getChildCount() > 0);
    }
}
