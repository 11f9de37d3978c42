/*
 * Applies the options gathered by ImageRequestBuilder to a SimpleImageView. Display settings go
 * onto the view's drawee hierarchy. Then a Fresco request for the uri is built, resized when both
 * sizes are set, wrapped in a new controller and set on the view.
 */
package com.qualerix.mobile.appbase.imageload;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * An image load built by {@link ImageRequestBuilder}, ready to be shown in a view.
 */
public class ImageRequest {

    private final ImageRequestBuilder options;

    ImageRequest(ImageRequestBuilder options) {
        this.options = options;
    }

    public void into(SimpleImageView view) {
        if (view == null) return;
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (options.scaleType != null) {
            hierarchy.setActualImageScaleType(options.scaleType);
        }
        // The builder's default is -1, so the hierarchy keeps its own fade unless duration() was
        // called.
        if (options.fadeDuration >= 0) {
            hierarchy.setFadeDuration(options.fadeDuration);
        }
        if (options.placeholderId != 0) {
            hierarchy.setPlaceholderImage(options.placeholderId);
        }
        // circle takes precedence over radius. With neither set, any rounding already on the
        // hierarchy stays as it is.
        if (options.circle) {
            hierarchy.setRoundingParams(RoundingParams.asCircle());
        } else if (options.radius > 0) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(options.radius));
        }
        com.facebook.imagepipeline.request.ImageRequestBuilder request =
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(options.uri);
        // A resize such as 300x0 is ignored, because both sides must be positive.
        if (options.width > 0 && options.height > 0) {
            request.setResizeOptions(new ResizeOptions(options.width, options.height));
        }
        // Passing the old controller lets Fresco reuse it rather than build a fresh one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request.build())
                .build());
    }
}
