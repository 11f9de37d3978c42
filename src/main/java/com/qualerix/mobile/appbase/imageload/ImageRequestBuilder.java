package com.qualerix.mobile.appbase.imageload;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Options of one image load, see {@link ImageLoader}. Each option returns the builder; into()
 * loads the image with them.
 */
public class ImageRequestBuilder {

    final Uri uri;
    ScalingUtils.ScaleType scaleType;
    boolean circle;
    float radius;
    int placeholderId;
    int width;
    int height;
    int fadeDuration = -1;

    ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public ImageRequestBuilder centerCrop() {
        scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        return this;
    }

    public ImageRequestBuilder fitCenter() {
        scaleType = ScalingUtils.ScaleType.FIT_CENTER;
        return this;
    }

    public ImageRequestBuilder circle() {
        circle = true;
        return this;
    }

    /**
     * Rounds the corners by radius px.
     */
    public ImageRequestBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    public ImageRequestBuilder placeholder(@DrawableRes int resId) {
        placeholderId = resId;
        return this;
    }

    /**
     * Decodes the image at width x height px at most.
     */
    public ImageRequestBuilder resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Fades the image in over ms milliseconds.
     */
    public ImageRequestBuilder duration(int ms) {
        fadeDuration = ms;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(this);
    }

    public void into(SimpleImageView view) {
        build().into(view);
    }
}
