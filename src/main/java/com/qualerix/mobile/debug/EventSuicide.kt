package com.qualerix.mobile.debug

import android.support.annotation.Keep

/**
 * Suicide event.
 */
@Keep
class EventSuicide
