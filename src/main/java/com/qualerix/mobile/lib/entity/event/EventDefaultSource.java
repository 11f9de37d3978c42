package com.qualerix.mobile.lib.entity.event;

/**
 * 默认音源已修改
 */
public class EventDefaultSource {
}
