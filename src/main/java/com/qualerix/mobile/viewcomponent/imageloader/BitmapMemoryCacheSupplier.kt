package com.qualerix.mobile.viewcomponent.imageloader

import android.app.ActivityManager

import com.facebook.common.internal.Supplier
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.qualerix.mobile.base.logger.Logger

class BitmapMemoryCacheSupplier(private val activityManager: ActivityManager) : Supplier<MemoryCacheParams> {

    /**
     * The share of the memory class used for the cache grows with the memory class:
     * 1/5 up to 32 MB, 1/4 up to 64 MB, 1/3 up to 128 MB, 1/2 above.
     */
    private fun getMaxCacheSize(): Int {
        // memoryClass is the per-app heap limit in megabytes. For example, 48 becomes 48 MB, falls
        // in the 64 MB band and gives a 12 MB cache.
        val memoryClass = activityManager.memoryClass
        var maxMemory = Math.min(memoryClass * ByteConstants.MB, Integer.MAX_VALUE)
        Logger.debug("The max Memory: ${maxMemory}")

        when {
            maxMemory <= 32 * ByteConstants.MB -> {
                maxMemory /= 5
            }

            maxMemory <= 64 * ByteConstants.MB -> {
                maxMemory /= 4
            }

            maxMemory <= 128 * ByteConstants.MB -> {
                maxMemory /= 3
            }

            else -> {
                maxMemory /= 2
            }
        }

        Logger.debug("The max cache size: ${maxMemory}")
        return maxMemory

    }

    /**
     * getMaxCacheSize() runs once for each size argument, so the cache and its eviction queue get
     * the same byte limit. Entry counts are unbounded, so only total bytes limit the cache.
     */
    override fun get(): MemoryCacheParams = MemoryCacheParams(getMaxCacheSize(), // Max total size of elements in the cache
            Integer.MAX_VALUE, // Max count of entries in the cache
            getMaxCacheSize(), // Max total size of elements in eviction queue
            Integer.MAX_VALUE, // Max entries in eviction queue
            Integer.MAX_VALUE // Max cache entry size
    )
}
