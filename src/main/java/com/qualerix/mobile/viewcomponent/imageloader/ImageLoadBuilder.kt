/*
 * Builds a Fresco image load for a SimpleImageView through chained calls, then applies it in
 * into(). Display settings (placeholder, scale type, rounding, fade) go into a hierarchy builder
 * that is created on first use. Request settings are either kept as flags (resize from view,
 * animations, blur) or built at once into an ImageRequest (explicit resize, small cache). into()
 * merges them: it replaces the view's hierarchy only if a display setter ran, starts the request
 * from the stored one or from the URI, adds view-sized resize and blur, then installs a new
 * controller. resizeOptions() and small() each replace the stored request, so only the later of
 * the two takes effect.
 */
package com.qualerix.mobile.viewcomponent.imageloader

import com.qualerix.mobile.appbase.imageload.SimpleImageView
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.annotation.IntRange

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.base.utils.SizeUtils

/**
 * Each instance holds mutable state for one load; into() overwrites mRequest with the merged
 * request, so calling it twice stacks nothing new but rebuilds from that result.
 */
class ImageLoadBuilder(private val mUri: Uri?) {

    /**
     * Stays null until a display setter runs; into() treats null as "keep the view's current
     * hierarchy".
     */
    private var mHierarchyBuilder: GenericDraweeHierarchyBuilder? = null

    /**
     * Base request from resizeOptions() or small(); into() copies it and then replaces it with the
     * final built request.
     */
    private var mRequest: ImageRequest? = null

    /**
     * Set by resize(); the actual size is read from the view only inside into().
     */
    private var isResizeSelf = false

    private var isAutoPlayAnimations = false

    /**
     * Zero means no blur; into() adds the blur postprocessor only for values above zero.
     */
    private var blurRadius = 0

    companion object {
        /**
         * Sizes at or below this count as unknown, which covers the negative layout constants
         * MATCH_PARENT and WRAP_CONTENT.
         */
        private const val SIZE_INVALID = 0
    }

    fun placeholder(placeholderDrawable: Drawable): ImageLoadBuilder {
        Logger.debug("Set the PlaceholderImage by Drawable.")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImage(placeholderDrawable)
        return this
    }

    fun placeholder(@DrawableRes resourceId: Int): ImageLoadBuilder {
        Logger.debug("Set the PlaceholderImage by resourceId: $resourceId")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImage(resourceId)
        return this
    }

    /**
     * Placeholder and actual image get the same scale type so the placeholder is laid out like the
     * final image; the other fixed scale methods follow the same pattern.
     */
    fun fixXY(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: fixXY")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        return this
    }

    fun fitStart(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: fitStart")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_START)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
        return this
    }

    fun fitEnd(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: fitEnd")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_END)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END)
        return this
    }

    fun fitCenter(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: fitCenter")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        return this
    }

    fun center(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: center")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.CENTER)
        return this
    }

    fun centerInside(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: centerInside")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
        return this
    }

    fun centerCrop(): ImageLoadBuilder {
        Logger.debug("Set the scaleType: centerCrop")
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        mHierarchyBuilder!!.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        return this
    }

    /**
     * Names are matched exactly and case-sensitively; any other string, such as "FitXY", falls
     * back to CENTER_CROP. Both when blocks map identically, so placeholder and actual image
     * always share a type.
     */
    fun scaleType(scaleType: String): ImageLoadBuilder {
        Logger.debug("Set the scaleType: " + scaleType)
        checkHierarchyBuilder()
        mHierarchyBuilder!!.setPlaceholderImageScaleType(
            when (scaleType) {
                "fitXY" -> ScalingUtils.ScaleType.FIT_XY
                "fitEnd" -> ScalingUtils.ScaleType.FIT_END
                "centerInside" -> ScalingUtils.ScaleType.CENTER_INSIDE
                "center" -> ScalingUtils.ScaleType.CENTER
                "fitStart" -> ScalingUtils.ScaleType.FIT_START
                "centerCrop" -> ScalingUtils.ScaleType.CENTER_CROP
                "fitCenter" -> ScalingUtils.ScaleType.FIT_CENTER
                else -> ScalingUtils.ScaleType.CENTER_CROP
            }
        )
        mHierarchyBuilder!!.setActualImageScaleType(
            when (scaleType) {
                "fitXY" -> ScalingUtils.ScaleType.FIT_XY
                "fitEnd" -> ScalingUtils.ScaleType.FIT_END
                "centerInside" -> ScalingUtils.ScaleType.CENTER_INSIDE
                "center" -> ScalingUtils.ScaleType.CENTER
                "fitStart" -> ScalingUtils.ScaleType.FIT_START
                "centerCrop" -> ScalingUtils.ScaleType.CENTER_CROP
                "fitCenter" -> ScalingUtils.ScaleType.FIT_CENTER
                else -> ScalingUtils.ScaleType.CENTER_CROP
            }
        )
        return this
    }

    fun circle(): ImageLoadBuilder {
        Logger.debug("The image is Circle")
        checkHierarchyBuilder()
        // Assigns fresh RoundingParams, so this discards radii set by an earlier radius() call;
        // the last rounding call wins.
        mHierarchyBuilder!!.roundingParams = RoundingParams().setRoundAsCircle(true)
        return this
    }

    fun notCircle(): ImageLoadBuilder {
        Logger.debug("The image is not circle")
        checkHierarchyBuilder()
        // Also a fresh RoundingParams, so it clears earlier corner radii as well as circle mode.
        mHierarchyBuilder!!.roundingParams = RoundingParams().setRoundAsCircle(false)
        return this
    }

    /**
     * radius: Dp
     */
    fun radius(radius: Float): ImageLoadBuilder {
        Logger.debug("The image is radius: $radius")
        checkHierarchyBuilder()
        // The dp value goes through SizeUtils.dp2px and is then converted to Float for Fresco.
        mHierarchyBuilder!!.roundingParams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(radius).toFloat())
        return this
    }

    fun radius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): ImageLoadBuilder {
        Logger.debug("The image is topLeft: $topLeft ;topRight: $topRight ;bottomRight: $bottomRight ;bottomLeft: $bottomLeft")
        checkHierarchyBuilder()
        // Fresco's order is topLeft, topRight, bottomRight, bottomLeft, so the last two parameters
        // are swapped relative to this method's signature.
        mHierarchyBuilder!!.roundingParams = RoundingParams.fromCornersRadii(
            SizeUtils.dp2px(topLeft).toFloat(),
            SizeUtils.dp2px(topRight).toFloat(),
            SizeUtils.dp2px(bottomRight).toFloat(),
            SizeUtils.dp2px(bottomLeft).toFloat()
        )
        return this
    }

    fun fadeDuration(duration: Int): ImageLoadBuilder {
        Logger.debug("Set the image fade duration: $duration")
        checkHierarchyBuilder()
        // Passed straight to Fresco, which reads it in milliseconds; no range check here.
        mHierarchyBuilder!!.setFadeDuration(duration)
        return this
    }

    fun resize(): ImageLoadBuilder {
        Logger.debug("Set resize form self size.")
        isResizeSelf = true
        return this
    }

    fun resizeOptions(
        @IntRange(from = 1) width: Int,
        @IntRange(from = 1) height: Int
    ): ImageLoadBuilder {
        Logger.debug("Set resize form resize options, width: $width ;height: $height")
        // Builds a complete request from the URI, so an earlier small() call's cache choice is
        // lost.
        mRequest = ImageRequestBuilder
            .newBuilderWithSource(mUri)
            .setResizeOptions(ResizeOptions(width, height))
            .setLocalThumbnailPreviewsEnabled(true)
            .build()

        return this
    }

    fun small(): ImageLoadBuilder {
        Logger.debug("Set the image small.")
        // Likewise replaces any request from resizeOptions(), dropping its resize.
        mRequest = ImageRequestBuilder
            .newBuilderWithSource(mUri)
            .setCacheChoice(ImageRequest.CacheChoice.SMALL)
            .setLocalThumbnailPreviewsEnabled(true)
            .build()
        return this
    }

    fun autoPlayAnimations(): ImageLoadBuilder {
        Logger.debug("Start to play animations.")
        isAutoPlayAnimations = true
        return this
    }

    fun fuzzy(blurRadius: Int): ImageLoadBuilder {
        // Not validated; zero or negative values leave the image unblurred.
        this.blurRadius = blurRadius
        return this
    }

    fun into(imageView: SimpleImageView) {

        Logger.debug("Set the config the imageView: $imageView")

        // 只有调相关配置有修改后, 再赋值
        if (this.mHierarchyBuilder != null) {
            Logger.debug("This config is have a hierarchy, so set it.")
            // The hierarchy is rebuilt from the builder on every into() call.
            imageView.hierarchy = mHierarchyBuilder!!.build()
        }

        // Starting from the stored request keeps its resize or cache choice; view-derived resize
        // below overrides an explicit resizeOptions() size.
        val builder = (mRequest?.let { ImageRequestBuilder.fromRequest(it) }
            ?: ImageRequestBuilder.newBuilderWithSource(mUri))
            .setLocalThumbnailPreviewsEnabled(true)
        if (isResizeSelf) {
            var width = imageView.layoutParams.width
            var height = imageView.layoutParams.height

            Logger.debug("Resize the image form view layoutParams, width: $width ;height: $height")

            // Example: width MATCH_PARENT (-1) falls back to measuredWidth; if the view is not
            // measured yet that is 0, and the check below then skips resizing.
            if (width <= SIZE_INVALID || height <= SIZE_INVALID) {
                width = imageView.measuredWidth
                height = imageView.measuredHeight
                Logger.debug("Resize the image form view measured, width: $width ;height: $height")
            }
            if (width > SIZE_INVALID && height > SIZE_INVALID) {
                builder.resizeOptions = ResizeOptions(width, height)
            }
        }

        if (blurRadius > 0) {
            // The radius from fuzzy() is passed unchanged to the blur postprocessor.
            builder.postprocessor = IterativeBoxBlurPostProcessor(blurRadius)
        }

        mRequest = builder.build()
        if (mRequest != null) {
            Logger.debug("This config is have a image request, so set it.")
            // Passing the old controller lets Fresco reuse it for the new request.
            val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.controller)
                .setImageRequest(mRequest)
                .setAutoPlayAnimations(isAutoPlayAnimations)
                .build()
            imageView.controller = controller
        } else {
            if (mUri != null) {
                imageView.setImageURI(mUri)
            }
        }
    }

    private fun checkHierarchyBuilder() {
        // Created lazily so into() can tell whether any display setter was called; resources come
        // from the application context.
        if (mHierarchyBuilder == null) {
            Logger.debug("The Hierarchy is empty, so new it.")
            mHierarchyBuilder = GenericDraweeHierarchyBuilder(AppUtils.getApplicationContext()?.resources)
        }
    }
}
