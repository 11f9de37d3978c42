package com.qualerix.mobile.appbase.imageload;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.common.util.UriUtil;

/**
 * Entry of image loading into a {@link SimpleImageView}: ImageLoader.load(url)...into(view).
 */
public class ImageLoader {

    /**
     * A null url loads nothing; the view shows its placeholder.
     */
    public static ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(Uri.parse(url == null ? "" : url.trim()));
    }

    public static ImageRequestBuilder loadUrl(String url) {
        return load(url);
    }

    public static ImageRequestBuilder loadResource(@DrawableRes int resId) {
        return new ImageRequestBuilder(UriUtil.getUriForResourceId(resId));
    }
}
