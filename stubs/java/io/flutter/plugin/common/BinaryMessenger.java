// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter engine, embedding v1; not served by any
// registry). No Dart isolate runs here, so messages are plain objects (a MethodCall, or the event/reply
// values) instead of encoded ByteBuffers.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message toward the Dart side of the channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or clears with null) the platform-side handler of messages arriving on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
