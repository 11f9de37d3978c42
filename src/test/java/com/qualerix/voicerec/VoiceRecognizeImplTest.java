/*
 * Checks that the reject and cancel codes reach the listener's onVoiceEvent as the public
 * EVENT_VOICE_REJECT and EVENT_VOICE_CANCEL constants, in the order they arrived. The test calls
 * the recognizer's private nativeEventCallback directly through reflection. A Robolectric shadow
 * empties the class's static initializer, so nothing in that initializer runs when the class
 * loads.
 */
package com.qualerix.voicerec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The recognizer's native events as its listener gets them. The recognizer's library is not here, so
 * its loading is skipped and the events are handed to the callback that native code calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceRecognizeImplTest.ShadowVoiceRecognizeImpl.class,
        instrumentedPackages = "com.qualerix.voicerec")
public class VoiceRecognizeImplTest {

    /**
     * The shadowed class is app code, so isInAndroidSdk must be false, and its package must be
     * listed in instrumentedPackages for Robolectric to apply the shadow.
     */
    @Implements(value = VoiceRecognizeImpl.class, isInAndroidSdk = false)
    public static class ShadowVoiceRecognizeImpl {
        /**
         * An empty __staticInitializer__ replaces the class's whole static block, so no static
         * set-up in VoiceRecognizeImpl runs during the test.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Test
    public void aCancelledSessionReachesTheListener() throws Exception {
        List<Integer> events = new ArrayList<>();
        VoiceRecognizeImpl recognizer = new VoiceRecognizeImpl(new VoiceRecognize.Callback() {
            public void onVoiceEvent(int id, int event, float sl, float energy) { events.add(event); }
            public void onIntermediateResult(int id, String asr, boolean isfinal) { }
            public void onRecognizeResult(int id, String nlp, String action) { }
            public void onException(int id, int code) { }
        });
        // The parameter types must match the declared signature exactly, or getDeclaredMethod
        // throws NoSuchMethodException.
        Method callback = VoiceRecognizeImpl.class.getDeclaredMethod("nativeEventCallback", int.class, int.class,
                float.class, float.class, String.class, String.class, String.class, String.class, int.class);
        callback.setAccessible(true);
        // native codes: 41 reject, 42 cancel
        callback.invoke(recognizer, 7, 41, 0f, 0f, null, null, null, null, 0);
        // Both calls use session id 7, with zeros and nulls in the unused arguments.
        callback.invoke(recognizer, 7, 42, 0f, 0f, null, null, null, null, 0);
        // The assertion runs right after the calls, so it passes only if each event reaches the
        // listener before invoke returns, in call order.
        assertEquals(List.of(VoiceRecognize.EVENT_VOICE_REJECT, VoiceRecognize.EVENT_VOICE_CANCEL), events);
    }
}
