/*
 * Field-less marker class whose instances carry no data beyond their type.
 */
package com.qualerix.mobile.core.channel.model.event

class EventChannelDisconnect
