// Stand-in for io.flutter.plugin.common.MethodChannel (Flutter engine; not served by any registry).
// An incoming MethodCall on the channel goes to the handler; its Result replies with a Map
// {"status": "success"|"error"|"notImplemented", "result"|"code","message","details"}.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Flutter's MethodChannel, this stub has no invokeMethod, so nothing here calls into Dart.
 */
public final class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                if (!(message instanceof MethodCall)) {
                    reply(reply, error("bad-message", "not a MethodCall: " + message, null));
                    return;
                }
                try {
                    handler.onMethodCall((MethodCall) message, new Result() {
                        private boolean done;

                        @Override public void success(Object result) {
                            if (done) throw new IllegalStateException("Reply already submitted");
                            done = true;
                            Map<String, Object> m = new HashMap<>();
                            m.put("status", "success");
                            m.put("result", result);
                            reply(reply, m);
                        }

                        @Override public void error(String code, String msg, Object details) {
                            if (done) throw new IllegalStateException("Reply already submitted");
                            done = true;
                            reply(reply, MethodChannel.error(code, msg, details));
                        }

                        // Flutter's MethodChannel answers notImplemented with an empty (null)
                        // reply; this stub sends a map with status notImplemented instead.
                        @Override public void notImplemented() {
                            if (done) throw new IllegalStateException("Reply already submitted");
                            done = true;
                            Map<String, Object> m = new HashMap<>();
                            m.put("status", "notImplemented");
                            reply(reply, m);
                        }
                    });
                } catch (RuntimeException e) {
                    reply(reply, error("error", e.getMessage(), null));
                }
            }
        });
    }

    private static Map<String, Object> error(String code, String message, Object details) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", "error");
        m.put("code", code);
        m.put("message", message);
        m.put("details", details);
        return m;
    }

    private static void reply(BinaryMessenger.BinaryReply reply, Object value) {
        if (reply != null) reply.reply(value);
    }
}
