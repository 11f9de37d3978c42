// Stand-in for io.flutter.plugin.common.EventChannel (Flutter engine; not served by any registry).
// A MethodCall "listen"/"cancel" arriving on the channel drives the StreamHandler; events the sink emits
// are sent toward Dart through the messenger.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            private EventSink active;

            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = message instanceof MethodCall ? (MethodCall) message : null;
                if (call != null && "listen".equals(call.method)) {
                    if (active != null) handler.onCancel(null);
                    active = new Sink();
                    handler.onListen(call.arguments, active);
                    if (reply != null) reply.reply(null);
                } else if (call != null && "cancel".equals(call.method)) {
                    // Unlike Flutter's EventChannel, which answers a cancel with no active stream
                    // with an error envelope, this stub replies null.
                    if (active != null) {
                        active = null;
                        handler.onCancel(call.arguments);
                    }
                    if (reply != null) reply.reply(null);
                } else if (reply != null) {
                    reply.reply(null);
                }
            }
        });
    }

    private final class Sink implements EventSink {
        private boolean ended;

        @Override public void success(Object event) {
            // Only endOfStream silences this sink; Flutter's sink also drops events once a cancel
            // or a new listen has replaced it.
            if (ended) return;
            messenger.send(name, event, null);
        }

        @Override public void error(String code, String message, Object details) {
            if (ended) return;
            Map<String, Object> m = new HashMap<>();
            m.put("code", code);
            m.put("message", message);
            m.put("details", details);
            messenger.send(name, m, null);
        }

        @Override public void endOfStream() {
            if (ended) return;
            ended = true;
            messenger.send(name, null, null);
        }
    }
}
