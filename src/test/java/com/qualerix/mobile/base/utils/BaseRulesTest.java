/*
 * Pins down shared rules of the base module under Robolectric: MD5Utils signing, the string
 * extensions used on speech text, JSON list parsing with dates, and ThreadPoolHelper's scheduling.
 * The Kotlin functions are reached through StringExtKt and StringJSONKt, and the helper object
 * through ThreadPoolHelper.INSTANCE.
 */
package com.qualerix.mobile.base.utils;

import com.qualerix.mobile.base.extension.StringExtKt;
import com.qualerix.mobile.base.extension.StringJSONKt;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRulesTest {

    /**
     * The field must be named msgStamp to match the JSON key; rkToListWithDate turns the number
     * into a Date.
     */
    public static class Stamped {
        Date msgStamp;
    }

    @Test
    public void signIsTheMd5OfTheSortedParamsAndSecret() {
        // A known MD5 digest of abc pins the output to 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5String("abc"));
        Map<String, String> a = new LinkedHashMap<>();
        a.put("nonce", "n1");
        a.put("apiVersion", "1.0.0");
        Map<String, String> b = new HashMap<>();
        b.put("apiVersion", "1.0.0");
        b.put("nonce", "n1");
        String sign = MD5Utils.sign(a, "imei");
        // The keys are sorted (apiVersion before nonce), joined as key=value with &, and
        // secret=imei comes last. The order the map was filled in does not matter, so the HashMap
        // b gives the same sign.
        assertEquals(MD5Utils.getMD5String("apiVersion=1.0.0&nonce=n1&secret=imei"), sign);
        assertEquals(sign, MD5Utils.sign(b, "imei"));
    }

    @Test
    public void asrAndTtsTextRules() {
        assertEquals("打开灯", StringExtKt.rkClearAllPunctuation("打开, 灯！"));
        assertEquals("你好，世界", StringExtKt.rkClearPunctuation("，你好，世界。"));
        assertEquals("tts你好", StringExtKt.rkLowerTts("TTS你好"));
        assertTrue(StringExtKt.rkIsEmojiCharacter("好\uD83D\uDE00"));
    }

    @Test
    public void listWithDateReadsEpochMillis() {
        List<Stamped> list = StringJSONKt.rkToListWithDate("[{\"msgStamp\":1650000000000}]", Stamped.class);
        assertEquals(1650000000000L, list.get(0).msgStamp.getTime());
        // Text that is not JSON gives null rather than an exception.
        assertNull(StringJSONKt.rkToList("not json", Stamped.class));
    }

    @Test
    public void shutDownStopsScheduledTasksAndANewTaskStillRuns() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        // With no delay and a 20 ms period, the task runs several times in 100 ms; after
        // shutDownScheduledTask, its count must not change over another 100 ms.
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        }, 0L, 20L);
        Thread.sleep(100);
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
        int stopped = runs.get();
        assertTrue(stopped > 0);
        Thread.sleep(100);
        assertEquals(stopped, runs.get());

        final CountDownLatch once = new CountDownLatch(1);
        // The overload with a delay and a unit runs the task once; the latch shows that the helper
        // still schedules after being shut down.
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                once.countDown();
            }
        }, 10, TimeUnit.MILLISECONDS);
        assertTrue(once.await(5, TimeUnit.SECONDS));
    }
}
