package com.qualerix.mobile.log.alilog.core;

/**
 * Base request model
 *
 */
public class Request {}
