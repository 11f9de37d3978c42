/*
 * Topic names for log groups; uploadLog passes value as each group's topic.
 */
package com.qualerix.mobile.log.log

enum class LogTopic(var value: String) {
    DEFAULT("default"),
    CHANNEL_MESSAGE("channelMessage"),
    MQTT("mqtt"),
    ACCOUNT("account"),
    BINDER("binder"),
    DEVICE("device"),
    SKILL("skill"),
    CRASH("crash"),
    SDK("sdk");
}
