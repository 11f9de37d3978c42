/*
 * Runs an Android service that keeps a SocketConnection to a server, drives it from start intents
 * and reacts to the server's JSON replies. Intents open or reconnect the socket, or subscribe and
 * unsubscribe a feed id; replies advance an auth, heartbeat and snapshot cycle and forward
 * snapshot data as broadcasts through BroadcastHelper. The service and connection share state:
 * sequence is stamped into every outgoing header and checked against incoming ones, feedId and
 * snapshotSubscribed let each heartbeat reply renew the subscription, and the replies set or clear
 * the connection's idleStartTime.
 */
package com.jd.smartcloudmobilesdk.devicecontrol;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.jd.smartcloudmobilesdk.config.SdkConfig;
import com.jd.smartcloudmobilesdk.utils.BroadcastHelper;
import com.jd.smartcloudmobilesdk.utils.Logger;
import com.jd.smartcloudmobilesdk.utils.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceService extends Service implements SocketConnection.MessageListener {
    private BroadcastHelper broadcaster;
    private SocketConnection connection;
    private String feedId;
    /**
     * While true, every heartbeat reply re-sends a subscribe for the stored feedId.
     */
    public boolean snapshotSubscribed;
    int sequence = 100;
    private final String version = "1.0";

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public final class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.connection = new SocketConnection(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.info("DeviceService", "socket is destroy");
        // closed is set before the heartbeat runnable is posted, so the flag is already in place
        // when that runnable runs on the connection's handler.
        SocketConnection connection = this.connection;
        connection.closed = true;
        connection.handler.post(connection.heartbeatRunnable);
        super.onDestroy();
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        Logger.info("DeviceService", "onStart() --> action = " + action);
        // The action must be non-null because equals is called on it; other actions are ignored.
        // Only open_service assigns broadcaster, so it must arrive before any reply that triggers
        // a broadcast.
        if (action.equals("network_status")) {
            TaskRunner.execute(this.connection.reconnectRunnable);
        } else if (action.equals("open_service")) {
            TaskRunner.execute(this.connection.connectRunnable);
            this.broadcaster = BroadcastHelper.getInstance(this);
        } else if (action.equals("sub_snapshot")) {
            handleSnapshotAction(intent, "sub_snapshot");
        } else if (action.equals("unsub_snapshot")) {
            handleSnapshotAction(intent, "unsub_snapshot");
        }

    }

    /**
     * feedId is overwritten even when the extra is missing or empty; then nothing is sent and
     * snapshotSubscribed keeps its value, but a later heartbeat reply resubscribes with that empty
     * id.
     */
    private void handleSnapshotAction(Intent intent, final String code) {
        this.feedId = intent.getStringExtra("feed_id");
        Logger.info("DeviceService", "feed_id=" + this.feedId);
        if (!TextUtils.isEmpty(this.feedId)) {
            if (code.equals("unsub_snapshot")) {
                this.snapshotSubscribed = false;
            } else if (code.equals("sub_snapshot")) {
                this.snapshotSubscribed = true;
            }
            final String id = this.feedId;
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    // The feed id is captured when the intent is handled, so a later snapshot
                    // intent cannot change it before the send.
                    DeviceService.this.connection.send(DeviceService.this.buildMessage(id, code));
                }
            };

            TaskRunner.execute(r);
        }

    }

    @Override
    public void handleMessage(String message) {
        try {
            JSONObject jSONObject = new JSONObject(message);
            String code = jSONObject.optJSONObject("header").optString("code");
            int seq = jSONObject.optJSONObject("header").optInt("seq");
            // A match while the counter is at most 1000 advances it; anything else resets it to
            // 100. With sequence 100, reply seq 100 gives 101, reply seq 57 gives 100, and a match
            // at 1000 gives 1001, which the next reply resets.
            if (this.sequence <= 1000 && seq == this.sequence) {
                this.sequence++;
            } else {
                this.sequence = 100;
            }
            // After auth a heartbeat is sent at once; a failed send starts the reconnect task, but
            // the delayed heartbeat is scheduled either way.
            if (code.equals("auth_resp")) {
                Logger.info("DeviceService", "认证成功" + this.sequence);
                String buildMessage = buildMessage("", "heartbeat");
                Logger.info("DeviceService", "认证成功中的sendMsg");
                if (!this.connection.send(buildMessage)) {
                    TaskRunner.execute(connection.reconnectRunnable);
                }

                SocketConnection connection = this.connection;
                connection.handler.postDelayed(connection.heartbeatRunnable, connection.heartbeatInterval);
            } else if (code.equals("heartbeat_resp")) {
                Logger.info("DeviceService", "心跳成功" + this.sequence);
                if (this.snapshotSubscribed) {
                    this.connection.send(buildMessage(this.feedId, "sub_snapshot"));
                }

                // Set only when no idle stretch is running, so repeated heartbeats keep the first
                // start time.
                if (this.connection.idleStartTime == 0L) {
                    this.connection.idleStartTime = System.currentTimeMillis();
                }
            } else {
                Intent intent;
                if (code.equals("sub_snapshot_resp")) {
                    Logger.info("DeviceService", "快照成功" + this.sequence);
                    // A confirmed subscription clears the idle start before the raw reply is
                    // broadcast.
                    this.connection.idleStartTime = 0L;
                    intent = new Intent("init_msg");
                    intent.putExtra("sub_snapshot", message);
                    this.broadcaster.sendBroadcast(intent);
                } else if (code.equals("unsub_snapshot_resp")) {
                    Logger.info("DeviceService", "解除成功" + this.sequence);
                    this.connection.idleStartTime = System.currentTimeMillis();
                } else if (code.equals("snapshot")) {
                    intent = new Intent("message_ACTION");
                    intent.putExtra("snapshot", message);
                    this.broadcaster.sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped; the parse fails before sequence is touched.
            Logger.info("DeviceService", "读取失败");
            return;
        }
    }

    /**
     * Builds the heartbeat and snapshot envelope: a header of fixed client fields plus the current
     * sequence, and a body holding feed_id only when feedId is non-empty, so a heartbeat built
     * with "" has an empty body. A JSONException is logged and the partly built message still
     * returned.
     */
    @Override
    public String buildMessage(String feedId, String code) {
        Map headerFields = new HashMap();
        JSONObject message = new JSONObject();
        headerFields.put("code", code);
        headerFields.put("version", "1.0");
        headerFields.put("device_id", SdkConfig.getInstance().getDeviceId());
        headerFields.put("plat", "android");
        headerFields.put("os_version", android.os.Build.VERSION.RELEASE);
        headerFields.put("app", "YOUR_APP_NAME");
        headerFields.put("app_version", SdkConfig.getInstance().getAppVersion());
        headerFields.put("network", "wifi");
        headerFields.put("seq", Integer.valueOf(this.sequence));
        JSONObject header = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) headerFields.entrySet()) {
            try {
                header.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(feedId)) {
                body.put("feed_id", feedId);
            }

            message.put("header", header);
            message.put("body", body);
        } catch (JSONException e2) {
            Logger.debug("DeviceService", "发送数据失败=======" + e2.toString());
            e2.printStackTrace();
        }

        Logger.debug("DeviceService", "发送数据=======" + message.toString());
        return message.toString();
    }

    /**
     * Same header but with code auth; the body carries sys_id, tgt and pin from SdkConfig.
     * org.json's put drops a key whose value is null, so a missing tgt or pin is left out rather
     * than sent as null.
     */
    @Override
    public String buildAuthMessage() {
        Map headerFields = new HashMap();
        headerFields.put("code", "auth");
        headerFields.put("version", "1.0");
        headerFields.put("device_id", SdkConfig.getInstance().getDeviceId());
        headerFields.put("plat", "android");
        headerFields.put("os_version", Build.VERSION.RELEASE);
        headerFields.put("app", "YOUR_APP_NAME");
        headerFields.put("app_version", SdkConfig.getInstance().getAppVersion());
        headerFields.put("network", "wifi");
        headerFields.put("seq", Integer.valueOf(this.sequence));
        JSONObject header = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) headerFields.entrySet()) {
            try {
                header.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map bodyFields = new HashMap();
        bodyFields.put("sys_id", 114);
        bodyFields.put("tgt", SdkConfig.getInstance().getTgt());
        bodyFields.put("pin", SdkConfig.getInstance().getPin());
        JSONObject body = new JSONObject();
        for (Map.Entry entry2 : (Set<Map.Entry>) bodyFields.entrySet()) {
            try {
                body.put((String) entry2.getKey(), entry2.getValue());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        JSONObject message = new JSONObject();
        try {
            message.put("header", header);
            message.put("body", body);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }

        return message.toString();
    }

}
