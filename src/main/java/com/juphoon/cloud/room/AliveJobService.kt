/*
 * Keeps the app process alive as a foreground service that also schedules a delayed job, and
 * tracks the current meeting state from room events so it can react when a meeting is created.
 * start() launches the service, and each onStartCommand schedules a job keyed by the start id and
 * shows a low-importance foreground notification. When the job fires, onStartJob hands its
 * parameters to mJobHandler, which logs and finishes the job. The meetingstatus field is written
 * by onEvent and read by onCreateMeeting, both on the main thread; while it is "meeting_start" or
 * "meeting_wait", a newly created meeting is left through an HTTP call.
 */
package com.juphoon.cloud.room

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.gson.JsonObject
import com.juphoon.cloud.room.helper.JCRoom
import com.juphoon.cloud.room.helper.JCRoomEvent
import com.qualerix.mobile.core.channel.model.event.EventCreateMeeting
import com.qualerix.mobile.core.channel.model.event.EventLeaveMeeting
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper
import com.qualerix.mobile.network.http.callback.HttpCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AliveJobService : JobService() {
    /**
     * Assigned in onCreate, which the system runs before any onStartCommand, so scheduling always
     * finds it set.
     */
    private lateinit var mJobScheduler: JobScheduler
    /**
     * The initial "meeting_init" value takes the non-busy branch in onCreateMeeting, so no leave
     * call is made until a ParticipantUpdate sets start or wait.
     */
    private var meetingstatus = "meeting_init"

    /**
     * Created with the looper of the thread that builds the service; passing false to jobFinished
     * tells JobScheduler the work is done and needs no retry. msg.obj must be the JobParameters
     * put there by onStartJob, or the cast throws.
     */
    private val mJobHandler = Handler(Handler.Callback { msg ->
        Log.d(TAG, "pull alive.")
        jobFinished(msg.obj as JobParameters, false)
        true
    })

    companion object {
        private val TAG = AliveJobService::class.java.name

        @JvmStatic
        fun start(context: Context) {
            Log.d(TAG, "AliveJobService service start.")
            // From O on, a service started from the background must use startForegroundService,
            // which obliges onStartCommand to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.applicationContext.startForegroundService(Intent(context, AliveJobService::class.java))
            } else {
                context.applicationContext.startService(Intent(context, AliveJobService::class.java))
            }
        }

        @JvmStatic
        fun stop(context: Context) {
            // Below Lollipop this does nothing; otherwise stopping leads to onDestroy, which
            // unregisters from the bus and drops the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d(TAG, "service stop.")
                val intent = Intent(context, AliveJobService::class.java)
                context.applicationContext.stopService(intent)

            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Paired with unregister in onDestroy; without it none of the @Subscribe methods receive
        // events.
        EventBus.getDefault().register(this)
        mJobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The start id differs for each start request, so every restart schedules another job
        // rather than replacing the previous one.
        val jobInfo = initJobInfo(startId)
        val result = mJobScheduler.schedule(jobInfo)
        // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so any value not above zero
        // means the job was rejected.
        if (result <= 0) {
            Log.d(TAG, "onStartCommand AliveJobService failed")
        } else {
            Log.d(TAG, "onStartCommand AliveJobService success")
        }
        // Runs on every start so the startForegroundService contract is met; START_STICKY asks the
        // system to recreate the service after the process is killed.
        startForeground(10, getNotification())
        return Service.START_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCRoomEvent) {
        // Stop, Leave and ParticipantLeft all mark the meeting as left, so later creation events
        // take the non-busy branch.
        if (event.event is JCRoomEvent.Stop) {//结束，会议结束
            Log.w(TAG, "meeting.end" + event.event)
            meetingstatus = "meeting_leave"

        } else if (event.event is JCRoomEvent.Leave) {//离开，会议结束
            meetingstatus = "meeting_leave"


            Log.w(TAG, "meeting.end" + event.event)

        } else if (event.event is JCRoomEvent.ParticipantJoin) {

            Log.w(TAG, "ParticipantJoin" + event.event)
        } else if (event.event is JCRoomEvent.ParticipantLeft) {

            Log.w(TAG, "ParticipantJoin" + event.event)
            meetingstatus = "meeting_leave"

        } else if (event.event is JCRoomEvent.ParticipantUpdate) {//更新，按人数判断会议开始或等待
            val mediaChannel = JCRoom.get().mediaChannel
            if (mediaChannel.participants.size > 1) {
                meetingstatus = "meeting_start"

            } else {
                meetingstatus = "meeting_wait"

            }


            Log.w(TAG, "ParticipantJoin" + event.event + "size=" + mediaChannel.participants.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveMeeting(meeting: EventLeaveMeeting) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateMeeting(meeting: EventCreateMeeting) {

        Logger.i("onCreateMeeting EventCreateMeeting" + meetingstatus)

        // Only while in or waiting for a meeting is a newly created meeting with an id left again;
        // both callbacks only log, so a failed leave is not retried and meetingstatus stays
        // unchanged.
        if (meetingstatus == "meeting_start" || meetingstatus == "meeting_wait") {


            if (meeting.meetingInfo?.id != null) {

                Logger.i(TAG, "onCreateMeeting 占线中！！meeting leave")
                DeviceContactHelper.getInstance().Meetingleave(meeting.meetingInfo?.id, object : HttpCallback<JsonObject> {

                    override fun onSucceed(meetingss: JsonObject?) {
                        Logger.i("onCreateMeeting onSucceed meeting leave" + meetingss)

                    }

                    override fun onFailed(errorCode: String?, errorMsg: String?) {
                        Logger.i("onCreateMeeting onFailed errorCode: $errorCode : errorMsg : $errorMsg")

                    }
                })
            }
        } else {
            Log.d("tag", "mqtt 收到消息会议创建成功的时候" + meeting.meetingInfo + meeting.meetingInfo?.deviceTypeId)

        }
    }

    private fun getNotification(): Notification {
        // Notification channels exist only from O on; older versions do not use the channel id.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("com.qualerix.mobile", "AliveJobService")
        } else {
            ""
        }
        Log.d(TAG, "getNotification channelId=$channelId")
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("rokid应用正在运行中")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
            .setSound(null)//不设置通知声音
            .build()

        notification.flags = Notification.FLAG_AUTO_CANCEL
        return notification
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every start is harmless.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        channel.setSound(null, null)
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)
        return channelId
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Log.d(TAG, "onDestroy AliveJobService stopForeground")
        stopForeground(true)
    }

    private fun initJobInfo(jobId: Int): JobInfo {
        val builder = JobInfo.Builder(jobId, ComponentName(packageName, AliveJobService::class.java.name))

        // From N on the job is one-shot: equal minimum latency and deadline make it run about 30 s
        // after scheduling, and the backoff applies only if the job asks to be retried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val pollInterval = 30000L
            builder.setMinimumLatency(pollInterval)                         // 任务最少延迟时间
            builder.setOverrideDeadline(pollInterval)                       // 任务deadline, 当到期没达到指定条件也会开始执行
            builder.setBackoffCriteria(pollInterval, JobInfo.BACKOFF_POLICY_LINEAR)  // 线性重试方案
        } else {
            builder.setPeriodic(30000L)                                     // 间隔30s
        }

        // A job that is not persisted also needs no RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(false)                                         // 设备重启后此job不保留
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)           // 设置任务运行最少需要的网络条件
        builder.setRequiresCharging(false)

        return builder.build()
    }

    /**
     * Returning true tells JobScheduler the work continues asynchronously, keeping the job active
     * until the handler calls jobFinished.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        mJobHandler.sendMessage(Message.obtain(mJobHandler, 1, params))
        return true
    }

    /**
     * Removes the pending message with what 1, so jobFinished is not called for a job the system
     * has already stopped.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        mJobHandler.removeMessages(1)
        return false
    }
}
