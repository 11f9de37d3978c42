package com.qualerix.mobile.lib.entity.event;

/**
 * 账号已注销
 */
public class EventUserAccountDelete {
}
