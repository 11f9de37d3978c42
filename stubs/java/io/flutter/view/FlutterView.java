// Stand-in for io.flutter.view.FlutterView (Flutter engine, embedding v1; not served by any registry).
// No Dart code runs here: the view shows the route it was asked for and that the Flutter engine is not
// available. It is the platform end of the channels: handlers set on it receive what
// deliverFromDart(...) hands in (for tests/tools), and messages sent toward Dart are answered with null.
// popRoute pops the one route there is, which closes the hosting activity.
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends FrameLayout implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final String initialRoute;

    public FlutterView(Context context, String initialRoute) {
        super(context);
        this.initialRoute = initialRoute;
        setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setText("Flutter page \"" + initialRoute + "\"\nFlutter engine not available");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void popRoute() {
        Context c = getContext();
        if (c instanceof Activity) ((Activity) c).finish();
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        // no Dart side listens
        if (callback != null) callback.reply(null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Delivers a message as if Dart had sent it on the channel; returns false if no handler is set. */
    public boolean deliverFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (reply != null) reply.reply(null);
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }
}
