/*
 * Sets up the Fresco image pipeline and offers entry points for loading images. initialize must
 * run before anything else here, because the other methods call Fresco's pipeline. It builds an
 * OkHttp-backed config with downsampling, a bitmap memory cache sized from the device memory
 * class, a trim hook that empties memory caches under memory pressure, a small-image disk cache
 * and ARGB_4444 bitmaps, then passes that config to Fresco. Each load overload turns its source
 * into a Uri and wraps it in an ImageLoadBuilder.
 */
package com.qualerix.mobile.viewcomponent.imageloader

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.annotation.DrawableRes

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.common.util.ByteConstants
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.HttpService

import java.io.File

object ImageLoad {

    @JvmStatic
    fun initialize(context: Context) {
        Logger.debug("Start to init the ImageLoad.")
        // Image downloads go through the OkHttp client that HttpService creates.
        val config = OkHttpImagePipelineConfigFactory.newBuilder(context, HttpService.getInstance().newOkHttpClient())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // ARGB_4444 stores two bytes per pixel instead of four, so a bitmap uses half the memory
        // but shows fewer colours.
        val imagePipelineConfig = config
                .setBitmapMemoryCacheParamsSupplier(BitmapMemoryCacheSupplier(activityManager))// 内存降级
                .setMemoryTrimmableRegistry(getMemoryTrimmableRegistry())
                .setSmallImageDiskCacheConfig(getSmallDiskCacheConfig(context))// 磁盘降级
                .setBitmapsConfig(Bitmap.Config.ARGB_4444)// 精度降级
                .build()
        Fresco.initialize(context, imagePipelineConfig)
    }

    @JvmStatic
    fun clearCaches() = Fresco.getImagePipeline().clearCaches()

    @JvmStatic
    fun load(uri: Uri) = ImageLoadBuilder(uri)

    /**
     * A null string is parsed as an empty string, so the builder never gets a null Uri.
     */
    @JvmStatic
    fun load(uriStr: String?) = ImageLoadBuilder(Uri.parse(uriStr?: ""))

    @JvmStatic
    fun load(@DrawableRes resId: Int) = ImageLoadBuilder(UriUtil.getUriForResourceId(resId))

    @JvmStatic
    fun load(file: File) = ImageLoadBuilder(UriUtil.getUriForFile(file))

    /*
     *手动OOM对内存进行降级
     */
    private fun getMemoryTrimmableRegistry(): MemoryTrimmableRegistry {
        val rt = NoOpMemoryTrimmableRegistry.getInstance()
        rt.registerMemoryTrimmable(object : MemoryTrimmable {
            override fun trim(trimType: MemoryTrimType) {
                val suggestedTrimRatio = trimType.suggestedTrimRatio
                Logger.warn("SuggestedTrimRatio : $suggestedTrimRatio")
                // Trim types are matched by their suggested trim ratio, so any type whose ratio
                // equals one of these three clears memory. Any other type is only logged.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.suggestedTrimRatio == suggestedTrimRatio || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.suggestedTrimRatio == suggestedTrimRatio || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.suggestedTrimRatio == suggestedTrimRatio) {
                    Logger.debug("Start to clear the memory caches.")
                    // Only the memory caches are dropped. Disk caches keep their entries.
                    Fresco.getImagePipeline().clearMemoryCaches()
                }
            }
        })
        return rt
    }

    /*
     * 磁盘降级
     * 缓存大小可以设置成动态的
     */
    private fun getSmallDiskCacheConfig(context: Context): DiskCacheConfig {

        // Small images are cached under cacheDir/app_base, capped at 30 MB, 15 MB when disk space
        // is low and 5 MB when it is very low.
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.cacheDir)
                .setBaseDirectoryName("app_base")
                .setMaxCacheSize((30 * ByteConstants.MB).toLong())
                .setMaxCacheSizeOnLowDiskSpace((15 * ByteConstants.MB).toLong())
                .setMaxCacheSizeOnVeryLowDiskSpace((5 * ByteConstants.MB).toLong())
                .build()
    }

}
