package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/**
 * One voice account management entry of the bundled config (title, right-hand tip, description).
 */
@Keep
@Getter
@Setter
public class VoiceAccountItemBean extends BaseBean {
    private String title;
    private String rightTip;
    private String description;
}
