/*
 * Checks how RuntimeService forwards recognizer callbacks: app launches go to the engine, actions
 * go to the activation CoreService as InputAction extras, and speech results are broadcast. It
 * also checks that login, domain and network changes reach the native runtime, and how VT words
 * are managed. Setup swaps in FakeRuntimeNative after construction, then idles the looper to bind
 * the recording engine. It clears the started services so each test sees only its own.
 */
package com.qualerix.server.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.qualerix.voicerec.RuntimeNativeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RuntimeServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestServices.RecordingEngine engine = new TestServices.RecordingEngine();
    private final FakeRuntimeNative runtimeNative = new FakeRuntimeNative();
    private RuntimeService service;

    @Before
    public void setUp() throws Exception {
        TestServices.reset();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.qualerix.rkengine",
                "com.qualerix.rkengine.service.RkEngineService"), engine);
        service = new RuntimeService(app, null, new TestServices.RecordingPower());
        // Set after the constructor, so only calls made from here on reach the fake.
        service.mRuntimeNative = runtimeNative;
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();   // the app engine binding
    }

    @Test
    public void voiceCommandLaunchesAppAndTellsCoreService() throws Exception {
        // One voice command produces an engine launch with the NLP text and ASR, a CoreService
        // start, and a speech-result broadcast carrying the ASR text.
        service.onVoiceCommand(7, "play music", "{\"appId\":\"music\"}", "{}");
        assertEquals("[launch {\"appId\":\"music\"} play music]", engine.calls.toString());
        assertEquals("onVoiceCommand", nextCoreServiceAction());
        Intent result = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.qualerix.broadcast.speech.result", result.getAction());
        assertEquals("play music", result.getStringExtra("asr"));

        // Of these two events only one starts CoreService, since the next start after that is the
        // intermediate result.
        service.onVoiceEvent(7, RuntimeService.SPEECH_ERROR_UNAVAILABLE, 0, 0);
        service.onVoiceEvent(7, RuntimeService.VOICE_ACCEPT, 90, 1);
        assertEquals("onVoiceEvent", nextCoreServiceAction());
        service.onIntermediateResult(7, RuntimeService.ASR_INTER_RESULT_END, "play");
        assertEquals("onIntermediateResult", nextCoreServiceAction());
        service.onSpeechError(7, RuntimeService.SPEECH_ERROR_TIMEOUT);
        assertEquals("onSpeechError", nextCoreServiceAction());
        // nextCoreServiceAction has taken every start, so none is left.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void speechResultStaysInTheOwnPackage() throws Exception {
        service.onVoiceCommand(7, "play music", "{}", "{}");
        // The speech-result broadcast is limited to this application's own package.
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
    }

    @Test
    public void loginDomainAndNetworkReachNativeRuntime() throws Exception {
        // The login JSON becomes one config call, in the order deviceId, deviceTypeId, key,
        // secret.
        service.onPlatformLogin("{\"deviceId\":\"d1\",\"deviceTypeId\":\"t1\",\"key\":\"k1\",\"secret\":\"s1\"}");
        // With the launcher as the second package, the stack becomes "com.a:", with nothing after
        // the colon.
        engine.domain.onDomainChange("com.a", "com.qualerix.system.launcher");
        app.sendBroadcast(new Intent("com.qualerix.networkstarter.connected"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[config d1,t1,k1,s1, stack com.a:, network true]", runtimeNative.calls.toString());
        assertEquals("com.a:", service.getCurStack());
    }

    @Test
    public void vtWordsAreAddedReplacedListedAndRemoved() {
        // Empty input, for either insert or delete, returns -1.
        assertEquals(-1, service.insertVTWord(""));
        assertEquals(0, service.insertVTWord("{\"txt\":\"小白\",\"py\":\"xiao bai\"}"));
        // cloud_confirm is 0 when the input leaves it out.
        assertEquals("[{\"txt\":\"小白\",\"py\":\"xiao bai\",\"cloud_confirm\":0}]", service.queryVTWord());
        // one custom word at a time: a new one replaces the old
        service.insertVTWord("{\"txt\":\"小黑\",\"py\":\"xiao hei\",\"cloud_confirm\":1}");
        assertEquals("[{\"txt\":\"小黑\",\"py\":\"xiao hei\",\"cloud_confirm\":1}]", service.queryVTWord());
        // The native side still holds the preset word, but queryVTWord lists only the custom word.
        assertEquals("[你好音箱, 小黑]", runtimeNative.words.keySet().toString());
        assertEquals(-1, service.deleteVTWord(""));
        assertEquals(0, service.deleteVTWord("小黑"));
        assertEquals("[]", service.queryVTWord());
        service.insertVTWord("{\"txt\":\"小白\",\"py\":\"xiao bai\"}");
        // Removes the custom words but leaves the preset word.
        service.deleteAllVTWords();
        assertEquals("[你好音箱]", runtimeNative.words.keySet().toString());
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void recognizerNeedsItsNativeLibrary() {
        // No native library is loaded under Robolectric, so building the real recognizer service
        // fails.
        new RuntimeNativeService(app);
    }

    /**
     * Takes the next started service off the queue, checks that it is CoreService and returns its
     * InputAction.
     */
    private String nextCoreServiceAction() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.qualerix.activation.service.CoreService", intent.getComponent().getClassName());
        return intent.getStringExtra("InputAction");
    }
}
