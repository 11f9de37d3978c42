/*
 * Lombok generates getters, setters and a builder for the four string fields from, to, domain and
 * content. There is no other logic.
 */
package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class AlarmForward extends BaseBean {

    private String from;

    private String to;

    private String domain;

    private String content;
}
