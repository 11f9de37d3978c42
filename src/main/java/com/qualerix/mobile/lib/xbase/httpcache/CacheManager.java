/*
 * Disk cache where each key is one file under the app cache dir, holding a CacheValueBean as UTF-8
 * JSON. getCache reads the file whole and parses it; saveCache serializes and overwrites. Both are
 * synchronized on the singleton, so within this process a read never sees a half-written file.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.content.Context;

import com.qualerix.mobile.base.utils.MD5Utils;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Http响应的磁盘缓存，一个key一个文件（应用缓存目录下的 http_cache）
 */
public class CacheManager {

    private static final String CACHE_DIR = "http_cache";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * volatile makes the double-checked init in getInstance publish a fully built instance.
     */
    private static volatile CacheManager mInstance;

    private final File mCacheDir;

    private CacheManager(Context context) {
        // Only a File is kept, so the context passed in is not retained; later calls ignore their
        // context.
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
    }

    public static CacheManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheManager.class) {
                if (mInstance == null) {
                    mInstance = new CacheManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 缓存的key
     */
    public static String encryptMD5(String str) {
        return MD5Utils.getMD5String(str);
    }

    /**
     * 读取缓存，没有或读取失败返回null
     */
    public synchronized CacheValueBean getCache(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Buffer sized to the file length; the loop below fills it, since one read may return
            // fewer bytes.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // An early end of file stops the loop, and only the bytes read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return JSONHelper.fromJson(new String(bytes, 0, read, UTF_8), CacheValueBean.class);
        } catch (Exception e) {
            Logger.e("getCache failed: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 写入缓存，同一key覆盖
     */
    public synchronized void saveCache(String key, CacheValueBean value) {
        // The directory is created lazily on first save; a failed mkdirs skips the write.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            Logger.e("saveCache failed: can not create " + mCacheDir);
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a shorter value fully replaces a
            // longer one.
            out = new FileOutputStream(new File(mCacheDir, key));
            out.write(JSONHelper.toJson(value).getBytes(UTF_8));
        } catch (IOException e) {
            Logger.e("saveCache failed: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * Skips null streams, since the stream is null when opening failed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
