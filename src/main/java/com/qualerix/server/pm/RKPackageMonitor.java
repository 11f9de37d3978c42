/*
 * Keeps an in-memory registry of installed packages that ship a Qualerix manifest and answers
 * binder queries about them and their components. start fetches the event bus and launches
 * InitThread, which loads app ID aliases, asks the package manager for the installed packages,
 * runs each through scanInstalledPackage and registers the results with addPackage. Scanning opens
 * the APK, parses assets/QualerixManifest.xml and the decompressed AndroidManifest.xml;
 * generateRKPackage keeps only declared scenes, cuts and services whose classes also appear as
 * activities or services in the Android manifest. Three lookup maps share the _packages monitor as
 * their lock, and each add or remove posts an event naming the package.
 */
package com.qualerix.server.pm;

import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.ParceledListSlice;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import qualerix.os.RKEventBus;
import qualerix.pm.IRKPackageMonitor;
import qualerix.pm.RKComponent;
import qualerix.pm.RKPackage;
import qualerix.services.util.RemoteServiceHelper;

public class RKPackageMonitor extends IRKPackageMonitor.Stub {
    private static final String TAG = "RKPackageMonitor";

    private static final String QUALERIX_XML_PATH = "assets/QualerixManifest.xml";
    private static final String ANDROID_XML_PATH = "AndroidManifest.xml";
    /**
     * Optional file mapping app IDs to target app IDs, read by prepareAliases when InitThread
     * starts.
     */
    private static final String DOMAIN_ALIASES_XML = "/system/etc/RKAliases.xml";

    /**
     * Set by start before InitThread runs; addPackage and removePackage post events through it, so
     * they need start to have been called.
     */
    private RKEventBus _eventbus;
    /**
     * Keyed by Android package name; its monitor also guards _appidMap and _componentMap.
     */
    private HashMap<String, RKPackage> _packages = new HashMap<>();
    /**
     * Maps each app ID to the first component registered under it.
     */
    private HashMap<String, RKComponent> _appidMap = new HashMap<>();
    /**
     * Keyed by generateComponentKey: full component class name, '@', package name.
     */
    private HashMap<String, RKComponent> _componentMap = new HashMap<>();
    /**
     * Alias app ID to target app ID, consulted only by isComponentInstalled.
     */
    private HashMap<String, String> _aliases = new HashMap<String, String>();
    /**
     * Created at the end of InitThread, after the initial scan.
     */
    private AndroidPackageEventReceiver _packageEventReceiver;

    @Override
    public RKPackage getPackage(String packageName) {
        synchronized (_packages) {
            return _packages.get(packageName);
        }
    }

    @Override
    public List<RKPackage> getPackages() {
        synchronized (_packages) {
            Collection<RKPackage> pkgs = _packages.values();
            // Returns a copy so callers can iterate without holding the lock.
            return new ArrayList<>(pkgs);
        }
    }

    @Override
    public RKComponent getComponentByName(String packageName, String componentName) {
        String componentKey = generateComponentKey(packageName, fullComponentName(componentName, packageName));
        synchronized (_packages) {
            return _componentMap.get(componentKey);
        }
    }

    @Override
    public RKComponent getComponentByAppId(String appId) {
        synchronized (_packages) {
            return _appidMap.get(appId);
        }
    }

    @Override
    public List<RKComponent> getComponents() {
        synchronized (_packages) {
            Collection<RKComponent> componenets = _componentMap.values();
            return new ArrayList<>(componenets);
        }
    }

    @Override
    public boolean isComponentInstalled(String appId) {
        // Maps an aliased ID to its target first, e.g. if the alias file maps A to B, asking for A
        // checks whether B is registered; getComponentByAppId does no such mapping.
        appId = replaceAlias(appId);
        synchronized (_packages) {
            return _appidMap.containsKey(appId);
        }
    }

    /**
     * Returns at once; the registry fills on a background thread, so queries made just after start
     * may see no packages.
     */
    public void start(Context context) {
        _eventbus = (RKEventBus) RemoteServiceHelper.getService("rk_eventbus");
        new InitThread(context, this).start();
    }

    private class InitThread extends Thread {
        private Context context;
        private RKPackageMonitor packageMonitor;

        public InitThread(Context context, RKPackageMonitor monitor) {
            this.context = context;
            this.packageMonitor = monitor;
        }

        @Override
        public void run() {
            prepareAliases();
            IPackageManager pm = IPackageManager.Stub.asInterface(
                    ServiceManager.getService("package"));
            PackageInfo pkgInfo;
            RKPackage pkg;
            ParceledListSlice slice = null;
            try {
                // Flags 0 and user 0; a binder failure leaves slice null and the scan is skipped,
                // though the receiver below is still created.
                slice = pm.getInstalledPackages(0, 0);
            } catch (RemoteException e) {
                Log.e(TAG, "start: getInstalledPackages failed, binder error");
                e.printStackTrace();
            }
            if (slice != null) {
                List<PackageInfo> pkgInfos = slice.getList();
                for (int i = 0, n = pkgInfos.size(); i < n; i++) {
                    pkgInfo = pkgInfos.get(i);
                    // APKs without a Qualerix manifest, or with manifests that fail to parse or
                    // validate, come back null and are skipped.
                    pkg = scanInstalledPackage(pkgInfo);
                    if (pkg != null) {
                        addPackage(pkg);
                    }
                }
            }
            _packageEventReceiver = new AndroidPackageEventReceiver(context, packageMonitor);
        }
    }

    /**
     * Returns null, without logging, when the APK has no Qualerix manifest; parse failures and
     * exceptions are logged and also give null. The zip is closed in finally on every path.
     */
    public RKPackage scanInstalledPackage(PackageInfo info) {
        ZipFile zipFile = null;
        InputStream xmlInChannel = null;
        RKManifestParser.Tag qualerixManifestTag;
        RKManifestParser.Tag androidManifestTag;
        try {
            zipFile = new ZipFile(info.applicationInfo.sourceDir);
            xmlInChannel = getXMLStream(zipFile, QUALERIX_XML_PATH, false);
            if (xmlInChannel == null) {
                return null;
            }
            qualerixManifestTag = RKManifestParser.parse(xmlInChannel);
            xmlInChannel.close();
            if (qualerixManifestTag == null) {
                Log.e(TAG, "parse xml <"
                        + QUALERIX_XML_PATH
                        + "> failed, apk = "
                        + info.applicationInfo.sourceDir);
                return null;
            }
            // Requested with decompress true, as the APK's AndroidManifest.xml is stored in
            // Android's binary XML form.
            xmlInChannel = getXMLStream(zipFile, ANDROID_XML_PATH, true);
            if (xmlInChannel == null) {
                return null;
            }
            androidManifestTag = RKManifestParser.parse(xmlInChannel);
            if (androidManifestTag == null) {
                Log.e(TAG, "parse xml <"
                        + ANDROID_XML_PATH
                        + "> failed, apk = "
                        + info.applicationInfo.sourceDir);
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "scan installed package " + info.packageName + " has exception");
            e.printStackTrace();
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) { }
            }
        }
        // Built after the zip is closed, since only the parsed trees are needed.
        RKPackage pkg = generateRKPackage(qualerixManifestTag, androidManifestTag, info.packageName);
        if (pkg != null) {
            pkg.name = info.packageName;
        }
        return pkg;
    }

    /**
     * Ignores null packages and names already registered. Component and app ID entries that
     * already exist are kept, so the first package to claim a key wins, though the package itself
     * is still stored. The event is sent after the lock is released.
     */
    public void addPackage(RKPackage pkg) {
        if (pkg == null || pkg.name == null) {
            return;
        }
        if (_packages.containsKey(pkg.name)) {
            Log.e(TAG, "addPackage: duplicated package " + pkg.name);
            return;
        }
        ArrayList<RKComponent> components = pkg.applicationInfo.components;
        RKComponent component;
        String appId;
        int n = components.size();

        synchronized (_packages) {
            for (int i = 0; i < n; i++) {
                component = components.get(i);
                String componentKey = generateComponentKey(pkg.name, component.name);
                if (!_componentMap.containsKey(componentKey)) {
                    Log.i(TAG, "add component " + componentKey);
                    _componentMap.put(componentKey, component);
                }
                appId = component.appId;
                if (!_appidMap.containsKey(appId)) {
                    Log.i(TAG, "add appid " + appId);
                    _appidMap.put(appId, component);
                }
            }
            Log.i(TAG, "add package " + pkg.name);
            _packages.put(pkg.name, pkg);
        }

        Bundle b = new Bundle();
        b.putString("pkgName", pkg.name);
        _eventbus.sendEvent("com.qualerix.server.pm.addPackage", b, 0);
    }

    public void removePackage(String packageName) {
        // Unknown names return quietly without an event.
        RKPackage pkg = _packages.get(packageName);
        if (pkg == null) {
            return;
        }
        String componentKey;

        ArrayList<RKComponent> components = pkg.applicationInfo.components;
        RKComponent component;
        int n = components.size();
        // Removes the entries keyed by this package's own component names and app IDs, then the
        // package.
        synchronized (_packages) {
            for (int i = 0; i < n; i++) {
                component = components.get(i);
                componentKey = generateComponentKey(packageName, component.name);
                _componentMap.remove(componentKey);
                _appidMap.remove(component.appId);
            }
            _packages.remove(packageName);
        }

        Bundle b = new Bundle();
        b.putString("pkgName", pkg.name);
        _eventbus.sendEvent("com.qualerix.server.pm.removePackage", b, 0);
    }

    /**
     * Returns null when the entry is missing, when decompression is requested but available()
     * reports no bytes, or on an IO error. Without decompress the raw entry stream is returned and
     * the caller closes it.
     */
    private InputStream getXMLStream(ZipFile zipFile, String path, boolean decompress) {
        ZipEntry xmlZipEntry = zipFile.getEntry(path);
        if (xmlZipEntry == null) {
            return null;
        }
        InputStream xmlInChannel = null;
        try {
            xmlInChannel = zipFile.getInputStream(xmlZipEntry);
            if (decompress) {
                // The buffer is sized from available(); reading stops when it is full or read
                // returns 0 or -1, and the bytes go to AndroidXMLDecompress, whose stream replaces
                // the raw one.
                int xmlLen = xmlInChannel.available();
                if (xmlLen > 0) {
                    byte[] xmlData = new byte[xmlLen];
                    int off = 0, r;
                    while (off < xmlLen && (r = xmlInChannel.read(xmlData, off, xmlLen - off)) > 0) {
                        off += r;
                    }
                    AndroidXMLDecompress xmlDecompressor = new AndroidXMLDecompress();
                    xmlInChannel = xmlDecompressor.decompress(xmlData);
                } else {
                    xmlInChannel = null;
                }
            }
        } catch (IOException e) {
            xmlInChannel = null;
        }
        return xmlInChannel;
    }

    /**
     * Later entries with the same app ID replace earlier ones.
     */
    private void addAliases(ArrayList<RKAlias> aliases) {
        RKAlias alias;
        int n = aliases.size();
        for (int i = 0; i < n; i++) {
            alias = aliases.get(i);
            Log.i(TAG, "add alias: " + alias.appID + ":" + alias.target);
            _aliases.put(alias.appID, alias.target);
        }
    }

    /**
     * Returns null if the Android manifest lacks exactly one application element, if the Qualerix
     * root is not manifest, or if it has no application child. Only the first application child is
     * used, and its isSystem flag applies to every component.
     */
    private static RKPackage generateRKPackage(RKManifestParser.Tag qualerixManifestTag,
            RKManifestParser.Tag androidManifestTag, String ownerPackageName) {
        RKManifestParser.Tag tag;
        HashSet<String> androidComponents = getComponentNames(androidManifestTag, ownerPackageName);
        if (androidComponents == null) {
            return null;
        }
        RKPackage pkg = new RKPackage();

        if (!qualerixManifestTag.name.equals("manifest")) {
            return null;
        }
        pkg.version = qualerixManifestTag.getAttr("qualerix:version");

        ArrayList<RKManifestParser.Tag> subTags = qualerixManifestTag.getSubTags();
        boolean hasApplication = false;
        boolean isSystem = false;
        int n = subTags.size();
        for (int i = 0; i < n; i++) {
            tag = subTags.get(i);
            if (tag.name.equals("application")) {
                hasApplication = true;
                String isSystemAttr = tag.getAttr("qualerix:isSystem");
                if (isSystemAttr != null && isSystemAttr.equals("true")) {
                    isSystem = true;
                }
                // From here subTags holds the application's children, which are the candidate
                // components.
                subTags = tag.getSubTags();
                break;
            }
        }
        if (!hasApplication) {
            return null;
        }

        RKComponent component;
        String componentName;
        int type, m = subTags.size();
        for (int i = 0; i < m; i++) {
            tag = subTags.get(i);
            // component types: 1 = scene, 2 = cut, 3 = service
            if (tag.name.equals("scene")) {
                type = 1;
                componentName = tag.getAttr("qualerix:activity");
            } else if (tag.name.equals("cut")) {
                type = 2;
                componentName = tag.getAttr("qualerix:activity");
            } else if (tag.name.equals("service")) {
                type = 3;
                componentName = tag.getAttr("qualerix:service");
            } else {
                Log.w(TAG, "unknown component " + tag.name + ", ignore");
                continue;
            }
            component = new RKComponent();
            String appID = tag.getAttr("qualerix:appID");
            // Components missing an app ID or class name are skipped without a log.
            if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(componentName)) {
                continue;
            } else {
                // check component in android manifest path
                componentName = fullComponentName(componentName, ownerPackageName);
                if (!androidComponents.contains(componentName)) {
                    Log.w(TAG, "QualerixManifest tag " + componentName
                            + " not found in AndroidManifest, ignore");
                    continue;
                }
            }
            String contain = tag.getAttr("qualerix:ignoreFromCDomain");
            boolean ignoreFromCDomain = false;
            // Only the exact string 'true' sets the flag; any other non-empty value leaves it
            // false.
            if (!TextUtils.isEmpty(contain)) {
                ignoreFromCDomain = contain.equals("true");
            } else {
                Log.w(TAG, "don't contains ignoreFromCDomain set to false");
            }

            component.ignoreFromCDomain = ignoreFromCDomain;
            component.ownerPackageName = ownerPackageName;
            component.type = type;
            component.isSystem = isSystem;
            component.name = componentName;
            component.appId = appID;
            pkg.applicationInfo.addComponent(component);
        }
        return pkg;
    }

    /**
     * One level of lookup only: an alias whose target is itself aliased is not followed further.
     */
    private String replaceAlias(String appId) {
        String target = _aliases.get(appId);
        if (target != null) {
            return target;
        }
        return appId;
    }

    /**
     * A missing or unreadable file leaves no aliases. A root other than aliases discards the whole
     * file, while alias entries lacking appID or target are skipped one by one, and other child
     * tags are ignored.
     */
    private void prepareAliases() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(DOMAIN_ALIASES_XML);
        } catch (FileNotFoundException e) {
            Log.w(TAG, DOMAIN_ALIASES_XML + " not found.");
            return;
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to access " + DOMAIN_ALIASES_XML);
            return;
        }
        RKManifestParser.Tag tag = RKManifestParser.parse(in);
        if (tag == null || !tag.name.equals("aliases")) {
            Log.w(TAG, "invalid " + DOMAIN_ALIASES_XML + " format");
            return;
        }

        ArrayList<RKManifestParser.Tag> subTags = tag.getSubTags();
        int n = subTags.size();
        for (int i = 0; i < n; i++) {
            tag = subTags.get(i);
            if (tag.name.equals("alias")) {
                String appID = tag.getAttr("qualerix:appID");
                String target = tag.getAttr("qualerix:target");
                if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(target)) {
                    Log.w(TAG, "invalid " + DOMAIN_ALIASES_XML + " format");
                    continue;
                }
                _aliases.put(appID, target);
            }
        }
    }

    /**
     * Collects the fully qualified names of activity and service children of the single
     * application element; a null result rejects the package.
     */
    private static HashSet<String> getComponentNames(RKManifestParser.Tag androidManifestTag,
            String ownerPackageName) {
        if (!androidManifestTag.name.equals("manifest")) {
            return null;
        }
        int n;
        ArrayList<RKManifestParser.Tag> tags = androidManifestTag.getSubTags("application");
        if (tags.size() != 1) {
            return null;
        }
        tags = tags.get(0).getSubTags();
        HashSet<String> result = new HashSet<>();
        n = tags.size();
        for (int i = 0; i < n; i++) {
            RKManifestParser.Tag tag = tags.get(i);
            if (tag.name.equals("activity") || tag.name.equals("service")) {
                putComponentName(tag, result, ownerPackageName);
            }
        }
        return result;
    }

    /**
     * Add and lookup paths must both build the key from the expanded class name, or lookups miss.
     */
    private static String generateComponentKey(String packageName, String componentName) {
        return componentName + "@" + packageName;
    }

    private static void putComponentName(RKManifestParser.Tag tag, HashSet<String> hashset, String ownerPackageName) {
        // Elements without a name attribute contribute nothing.
        String name = tag.getAttr("name");
        if (name == null) {
            return;
        }
        hashset.add(fullComponentName(name, ownerPackageName));
    }

    /**
     * Only a leading dot marks a relative name; a bare 'Main' is returned unchanged, not prefixed.
     */
    private static String fullComponentName(String componentName, String ownerPackageName) {
        if (componentName.startsWith(".")) {
            return ownerPackageName + componentName;
        } else {
            return componentName;
        }
    }

    private static class RKAlias {
        public String appID;
        public String target;
    }
}
