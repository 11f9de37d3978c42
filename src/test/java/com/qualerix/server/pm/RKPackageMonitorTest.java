/*
 * Checks that the package monitor indexes components from an APK's binary AndroidManifest.xml and
 * its assets/QualerixManifest.xml. A component is indexed only when the binary manifest declares
 * its class as an activity or service. The monitor also drops or re-adds a package on package
 * broadcasts and reports each change as an event-bus event. makeApk builds the APK in a temporary
 * folder, and the fake event bus records each event's action suffix and package name. The other
 * tests call the manifest parser directly and scan a single PackageInfo without starting the
 * monitor.
 */
package com.qualerix.server.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import qualerix.os.IRKEventBus;
import qualerix.pm.RKComponent;
import qualerix.pm.RKPackage;
import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RKPackageMonitorTest {
    private static final String PKG = "com.example.skill";
    // AndroidManifest.bin: aapt's binary form of a manifest with activity .MainActivity, service
    // com.example.skill.SkillService and receiver .Boot.
    private static final String QUALERIX_MANIFEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<manifest qualerix:version=\"1.2\">\n"
            + "  <application qualerix:isSystem=\"true\">\n"
            + "    <scene qualerix:activity=\".MainActivity\" qualerix:appID=\"skill.main\"/>\n"
            + "    <service qualerix:service=\".SkillService\" qualerix:appID=\"skill.svc\""
            + " qualerix:ignoreFromCDomain=\"true\"/>\n"
            + "    <cut qualerix:activity=\".Boot\" qualerix:appID=\"skill.boot\"/>\n"
            + "    <widget qualerix:appID=\"skill.widget\"/>\n"
            + "  </application>\n</manifest>\n";

    /**
     * TemporaryFolder.newFile fails if the name already exists, so makeApk can run only once per
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void indexesInstalledPackagesAndReportsAddsAndRemoves() throws Exception {
        TestServices.reset();
        TestServices.addSystem("rk_event_bus", IRKEventBus.class, new com.qualerix.server.core.RKEventBus() {
            @Override
            public void sendEvent(String action, Bundle data, int flags) {
                // Keeps the part of the action after its last dot. For example, an action ending
                // in ".addPackage" becomes "addPackage:com.example.skill".
                events.add(action.substring(action.lastIndexOf('.') + 1) + ":" + data.getString("pkgName"));
            }
        });
        TestServices.addPackageService(app);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // The monitor reads the APK from this sourceDir, so the zip built by makeApk is what gets
        // indexed.
        info.applicationInfo.sourceDir = makeApk().getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        RKPackageMonitor monitor = new RKPackageMonitor();
        monitor.start(app);
        waitForPackageReceiver();

        assertEquals("1.2", monitor.getPackage(PKG).version);
        RKComponent scene = monitor.getComponentByAppId("skill.main");
        // The scene takes isSystem from its application tag. ignoreFromCDomain is false because
        // the scene tag does not set it.
        assertEquals(1, scene.type);
        // The relative ".MainActivity" is stored with the package name in front.
        assertEquals(PKG + ".MainActivity", scene.name);
        assertTrue(scene.isSystem);
        assertFalse(scene.ignoreFromCDomain);
        // The service is found by the relative name exactly as written in the manifest. Its type
        // is 3, where the scene's is 1.
        RKComponent service = monitor.getComponentByName(PKG, ".SkillService");
        assertEquals(3, service.type);
        assertTrue(service.ignoreFromCDomain);
        // .Boot is a receiver in AndroidManifest, not an activity or service
        assertFalse(monitor.isComponentInstalled("skill.boot"));
        // The widget has no activity or service attribute, so it is not indexed either. That
        // leaves 2 components.
        assertFalse(monitor.isComponentInstalled("skill.widget"));
        assertEquals(2, monitor.getComponents().size());

        // Removal drops the package and its components. The later add indexes them again, and each
        // change sends one event, in order.
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        assertNull(monitor.getPackage(PKG));
        assertFalse(monitor.isComponentInstalled("skill.main"));
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertTrue(monitor.isComponentInstalled("skill.main"));
        assertEquals("[addPackage:" + PKG + ", removePackage:" + PKG + ", addPackage:" + PKG + "]",
                events.toString());
    }

    private void broadcast(String action) {
        // The package name travels as the data Uri "package:com.example.skill". Idling the main
        // looper delivers the broadcast to the monitor's receiver before the method returns.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parserReadsNestedTagsAndRejectsBrokenXml() {
        // Attribute names keep their "qualerix:" prefix, child tags are looked up by name, and
        // element text lands in text.
        RKManifestParser.Tag tag = RKManifestParser.parse(stream(
                "<aliases><alias qualerix:appID=\"a\" qualerix:target=\"b\"/><note>hi</note></aliases>"));
        assertEquals("aliases", tag.name);
        assertEquals("b", tag.getSubTags("alias").get(0).getAttr("qualerix:target"));
        assertEquals("hi", tag.getSubTags("note").get(0).text);
        // Mismatched tags give null, and so does a path to a file that does not exist.
        assertNull(RKManifestParser.parse(stream("<a><b></a>")));
        assertNull(RKManifestParser.parse(new File(tmp.getRoot(), "none.xml").getPath()));
    }

    @Test
    public void aComponentWithoutItsClassIsSkippedAndTheRestIndexed() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        // Adds a scene with an appID but no activity ahead of the real scene. The scan skips it,
        // keeps 2 components and puts skill.main first.
        info.applicationInfo.sourceDir = makeApk(QUALERIX_MANIFEST.replace("<scene ",
                "<scene qualerix:appID=\"skill.none\"/>\n    <scene ")).getPath();
        RKPackage pkg = new RKPackageMonitor().scanInstalledPackage(info);
        assertEquals(2, pkg.applicationInfo.components.size());
        assertEquals("skill.main", pkg.applicationInfo.components.get(0).appId);
    }

    /**
     * The receiver is registered after start returns. This polls up to 100 times at 50 ms, about 5
     * seconds, and fails the test if no AndroidPackageEventReceiver appears.
     */
    private void waitForPackageReceiver() throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        for (int i = 0; i < 100; i++) {
            for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
                if (w.getBroadcastReceiver() instanceof AndroidPackageEventReceiver) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no package receiver registered");
    }

    private File makeApk() throws Exception {
        return makeApk(QUALERIX_MANIFEST);
    }

    /**
     * Builds a zip holding the binary manifest, copied from the AndroidManifest.bin resource next
     * to this class, and the given text under assets/QualerixManifest.xml.
     */
    private File makeApk(String qualerixManifest) throws Exception {
        File apk = tmp.newFile("skill.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
                InputStream bin = getClass().getResourceAsStream("AndroidManifest.bin")) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = bin.read(buf)) > 0; ) {
                zip.write(buf, 0, n);
            }
            zip.putNextEntry(new ZipEntry("assets/QualerixManifest.xml"));
            zip.write(qualerixManifest.getBytes(StandardCharsets.UTF_8));
        }
        return apk;
    }

    private static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
