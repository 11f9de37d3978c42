/*
 * Checks that a QualerixActivity creates its presenter, binds it and forwards its lifecycle to it
 * in order, then unbinds and drops it on destroy. TestActivity supplies only what its base class
 * asks for. TestPresenter records each callback name in the shared static list, which the test
 * clears first because it outlives a single test run. setup() drives create, start and resume, so
 * the list must read load, start, resume before pause, stop and destroy are driven by hand.
 */
package com.qualerix.mobile.viewcomponent.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.qualerix.mobile.viewcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QualerixActivityLifecycleTest {

    /**
     * Static so the presenter callbacks can append to it without a reference to the test instance.
     * Entries stay until the next clear.
     */
    static final List<String> calls = new ArrayList<>();

    public static class TestActivity extends QualerixActivity<TestPresenter> {
        @Override protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is already in place when the base
            // class runs its own creation steps.
            setTheme(R.style.Common_Theme);
            super.onCreate(savedInstanceState);
        }
        @Override public String moduleTag() { return MODULE_COMMON; }
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_2; }
        @Override protected TestPresenter initPresenter() { return new TestPresenter(this); }
        @Override protected void initListeners() { }
        @Override protected void initVariables(Bundle savedInstanceState) { }
        @Override protected boolean isCheckPush() { return false; }
    }

    public static class TestPresenter extends QualerixActivityPresenter<TestActivity> {
        TestPresenter(TestActivity activity) { super(activity); }
        @Override protected void onLoadData() { calls.add("load"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        /**
         * Calls super after recording, so the base presenter's own destroy handling still runs
         * behind the recorded name.
         */
        @Override public void onDestroy() { calls.add("destroy"); super.onDestroy(); }
    }

    @Test
    public void presenterFollowsActivityAndIsUnboundOnDestroy() {
        calls.clear();
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        TestPresenter presenter = activity.getPresenter();

        assertSame(activity, presenter.getActivity());
        assertTrue(presenter.isActivityBind());
        // load is recorded before start, so data loading happens during creation, ahead of the
        // first onStart.
        assertEquals(Arrays.asList("load", "start", "resume"), calls);

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("load", "start", "resume", "pause", "stop", "destroy"), calls);
        assertFalse(presenter.isActivityBind());
        // After destroy the activity holds no presenter at all, so code reaching getPresenter then
        // must expect null.
        assertNull(activity.getPresenter());
    }
}
