package com.qualerix.mobile.skill.app.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// tall enough for the whole list, so every row is laid out
@Config(application = Application.class, qualifiers = "w360dp-h3000dp")
public class SkillIndexFragmentTest {

    @Test
    public void discoveryTabShowsTheServersIndex() throws Exception {
        CoreTestSupport.INSTANCE.init();
        // the app's lib set-up less its JVM-wide crash handler, and the image loader the rows use; Fresco's SoLoader wants a
        // native library folder, which Robolectric leaves unset
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        BaseLibrary.initialize(app, true);
        ImageLoad.initialize(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkillIndexFragment fragment = new SkillIndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // from seed.json's discovery index: the category row, the project card's title and its
        // skills (summary; the quoted sample title), then the slogan card
        List<String> texts = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (!texts.contains("和音箱玩成语接龙") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            texts.clear();
            collect(fragment.getView(), texts);
        }
        String all = texts.toString();
        assertTrue(all, texts.contains("生活服务"));
        assertTrue(all, texts.contains("新技能上线"));
        assertTrue(all, texts.contains("问问今天的天气"));
        assertTrue(all, texts.contains("和音箱玩成语接龙"));
        assertTrue(all, all.contains("今天天气怎么样"));
        assertTrue(all, texts.contains("你可以说：今天天气怎么样"));
    }

    private static void collect(View view, List<String> into) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
