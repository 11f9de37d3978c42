package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Base of the media middleware payloads; each subclass carries its own data.
 */
@Keep public class MediaWareBaseData extends BaseBean {
}
