/*
 * Runs a video call screen on top of the JCRoom singleton. onCreate reads the meeting extras,
 * initializes JCRoom, registers with EventBus and starts a once-per-second timer; a post on
 * flPartp then lays out one RoomItem per channel participant. JCRoomEvent, String and
 * EventLeaveMeeting events move meeting_state from "create" to "start" or "end", rebuild the tiles
 * and close the screen. Leaving calls DeviceContactHelper.Meetingleave and then leaves JCRoom's
 * media channel; onleave and meeting_id are shared so onPause, onDestroy and onLeaveMeeting can
 * tell a leave has already happened. A call clip plays while the channel has fewer than two
 * participants and stops when another joins or the screen is destroyed.
 */
package com.juphoon.cloud.room

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.JsonObject
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.room.floatwindow.FloatWindowManager
import com.juphoon.cloud.room.helper.AuditionHelper
import com.juphoon.cloud.room.helper.JCRoom
import com.juphoon.cloud.room.helper.JCRoomEvent
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qualerix.mobile.core.channel.model.event.EventLeaveMeeting
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper
import com.qualerix.mobile.network.http.callback.HttpCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Owns the participant tiles in mRoomItems. After each layoutItemUI pass, tile i belongs to
 * participants[i] of the media channel.
 */
class RoomActivity : QMUIActivity() {
    /**
     * Tiles beyond the current participant count are reset and removed from flPartp at the end of
     * layoutItemUI, so the list size always equals the participant count after a pass.
     */
    private val mRoomItems = mutableListOf<RoomItem>()
    /**
     * Created during construction on the main thread, so the timer runnable posted here runs on
     * the UI thread and may touch views.
     */
    private val mHandler = Handler()

    /**
     * Set true in onCreate and false in onResume. onPause skips the float window while this or
     * onleave is true, so a pause before the first resume never shows it.
     */
    private var mIsExiting: Boolean = false

    /**
     * Start of the mm:ss display and of the 40-second no-answer check. It is reset when the first
     * ParticipantUpdate with two participants arrives, so the clock then counts from that point.
     */
    private var mBeginTime = System.currentTimeMillis()
    private var mTimerRunnable: Runnable? = null // 定时器
    /**
     * Raw finger point and tile origin captured on ACTION_DOWN. ACTION_MOVE adds the finger's
     * offset from mBeginDragPos to mBeginCanvasPos to place the self tile.
     */
    private var mBeginDragPos = Point(0, 0)
    private var mBeginCanvasPos = Point(0, 0)
    /**
     * Only "create", "start" and "end" are ever assigned. The timer hangs up only in "create", and
     * ParticipantUpdate resets mBeginTime only when the state was not already "start".
     */
    var meeting_state: String = "create"//create,start,end
    /**
     * Participant count stored after each ParticipantUpdate; it is read only by the log line in
     * that branch.
     */
    var meeting_last_size: Int = 1

    /**
     * Both fields get a fresh RoomItem on every layoutItemUI pass. isSelfVideo is pointed at the
     * real self tile only when that tile has a canvas.
     */
    var sideVideo: RoomItem? = null
    var isSelfVideo: RoomItem? = null
    var meeting_id: String? = null
    var meeting_name: String? = null
    /**
     * The JVM getter for this property is named getDeviceId_2, not getDeviceId; Java callers must
     * use that name.
     */
    @get:JvmName("getDeviceId_2")
    var deviceId :String? = null
    var deviceTypeId :String? = null
    /**
     * Holds the call clip between playAudio and stopAudio. stopAudio releases it and sets it back
     * to null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set on every pause so the next onResume restarts the camera that onPause stopped. It is
     * false on the first resume, so the camera is not started there.
     */
    var ispause = false
    /**
     * True once this screen has left the media channel. It keeps onPause from offering the float
     * window and keeps onLeaveMeeting from sending Meetingleave again.
     */
    var onleave = false
    /**
     * The status bar helpers run before super.onCreate. initNetStatus and the clip check below
     * dereference JCRoom's mediaChannel with !!, so the channel must exist when this screen
     * starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room)
        JCRoom.get().initialize()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // meeting_name is used with !! below and has no null check, so the meetingName extra is
        // required.
        meeting_id = intent.getStringExtra("meetingid")
        meeting_name = intent.getStringExtra("meetingName")
        deviceId = intent.getStringExtra("deviceId")
        deviceTypeId = intent.getStringExtra("deviceTypeId")
        // post defers layout until flPartp has been measured. layoutItemUI splits its width and
        // height among the tiles, and both would still be zero if it ran now.
        findViewById<FrameLayout>(R.id.flPartp).post {
            layoutItemUI()
            refreshItemUI()
        }
        var showMeetingName : String = meeting_name!!
        // The name is shortened only when deviceId or deviceTypeId equals the empty string; a null
        // extra does not count as empty. A shortened name is cut to its first 8 characters plus
        // "..." when it has 9 or more. Example: a 12-character name with deviceId "" shows 8
        // characters and the dots.
        if(!(deviceId != "" && deviceTypeId!="" && meeting_name!!.length >=3)){
            if(meeting_name!!.length >=9){
                showMeetingName =  meeting_name!!.substring(0,8)+"..."
            }
        }
        //add room name
        findViewById<TextView>(R.id.tvRoomName).text = showMeetingName
        // Unless the text is the literal "no", the name view is made visible. layoutItemUI hides
        // it again once two participants are present.
        if(findViewById<TextView>(R.id.tvRoomName).text.equals("no")){
        }else{
            findViewById<TextView>(R.id.tvRoomName).visibility = View.VISIBLE
        }
        initNetStatus()
        // Registered here and unregistered in onDestroy. The three @Subscribe methods receive
        // events only between those two calls.
        EventBus.getDefault().register(this)
        meeting_state = "create"

        mIsExiting = true
        // The screen starts with the speaker-on icon showing. onSpeaker swaps ivSpeaker and
        // ivUnSpeaker from then on.
        var ivSpeaker = findViewById<QMUIRadiusImageView>(R.id.ivSpeaker)
        ivSpeaker.setVisibility(View.VISIBLE)
        ivSpeaker = findViewById<QMUIRadiusImageView>(R.id.ivUnSpeaker)
        ivSpeaker.setVisibility(View.INVISIBLE)

        //add audio
        if (JCRoom.get().mediaChannel!!.participants.size < 2){
            playAudio()
        }
        // startTimer returns early if a runnable already exists, so a second call cannot double
        // the tick rate.
        startTimer()
    }

    /**
     * Clearing mIsExiting here lets later pauses show the float window. Any float window is
     * dismissed because the call is back on screen.
     */
    override fun onResume() {
        super.onResume()
        mIsExiting = false
        Log.d("JCRoom", "onResume------>")
        FloatWindowManager.getInstance().dismissWindow()
        // The camera is restarted only if onPause stopped it earlier.
        if(ispause){
            ispause = false
            JCRoom.get().mediaDevice!!.startCamera()
        }
    }

    /**
     * The float window is offered only when the screen goes to the background with no leave in
     * progress. The camera is stopped on every pause if a media device exists.
     */
    override fun onPause() {
        super.onPause()
        Log.d("JCRoom", "onPause------>")
        if (mIsExiting || onleave) {
        } else {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this)
        }
        ispause = true
        if(JCRoom.get().mediaDevice != null)
            JCRoom.get().mediaDevice!!.stopCamera()
    }

    /**
     * Teardown order: the clip stops and the float window closes first. If meeting_id is still
     * set, the server leave is sent and the channel is left. Then EventBus is unregistered, the
     * timer stops, and JCRoom is uninitialized last. The Meetingleave callback can arrive after
     * this method returns.
     */
    override fun onDestroy() {
        stopAudio()
        FloatWindowManager.getInstance().dismissWindow()
        meeting_state = "end"
        Log.d("JCRoom", "dissmiss------>")
        // meeting_id is already null here if onLeave's onSucceed ran, so that path does not send
        // Meetingleave twice.
        if (meeting_id != null) {
            DeviceContactHelper.getInstance().Meetingleave(meeting_id,
                object : HttpCallback<JsonObject> {
                    override fun onSucceed(data: JsonObject?) {
                        Logger.w(" leave meeting." + data)
                        meeting_id = null
                        EventBus.getDefault().post("callend")
                    }

                    override fun onFailed(code: String, message: String) {
                        finish()
                        EventBus.getDefault().post("callend")
                        Logger.w(" creat meeting.error" + code + "message-->" + message)
                    }
                })
            if(JCRoom.get().mediaChannel!=null)
                JCRoom.get().mediaChannel!!.leave()
            onleave = true
        }
        EventBus.getDefault().unregister(this)
        stopTimer()
        // This runs after stopTimer, so no further tick reads mediaChannel once JCRoom is
        // uninitialized.
        JCRoom.get().uninitialize()
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so the layout and view calls inside are allowed. Each event is
     * removed as sticky after handling, so a subscriber that registers later does not receive it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCRoomEvent) {
        when (event.event) {
            is JCRoomEvent.Stop, is JCRoomEvent.Leave -> {
                Log.d("JCRoom", "JCRoomEvent.Stop------>")
                finish()
            }
            is JCRoomEvent.ParticipantJoin -> {
                Log.d("JCRoom", "ParticipantJoin------>"+ JCRoom.get().mediaChannel!!.participants.size)
                meeting_state = "end"
                //add audio
                stopAudio()
                layoutItemUI()
                refreshItemUI()
            }
            is JCRoomEvent.ParticipantLeft -> {
                meeting_state = "end"
                layoutItemUI()
                refreshItemUI()
                Log.d("JCRoom", "ParticipantLeft------>")
                finish()
                EventBus.getDefault().post("callend")
            }
            is JCRoomEvent.ParticipantUpdate -> {
                if(JCRoom.get().mediaChannel!!.participants.size ==2){
                    stopAudio()
                    if (meeting_state != "start")
                        mBeginTime = System.currentTimeMillis()
                    meeting_state = "start"
                }else{
                    Logger.i("meeting_state="+meeting_state+"meeting_last_size="+meeting_last_size)
                }
                refreshItemUI()
                updateNetStatus((event.event as JCRoomEvent.ParticipantUpdate).participant.netStatus)
                meeting_last_size =JCRoom.get().mediaChannel!!.participants.size

            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Only "meetingleave" closes the screen. Any other string is just logged, including "callend"
     * and "invited_accepted", which this class posts itself and also receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        Log.d("JCRoom", "onEvent------>"+event)
        if(event=="meetingleave"){
            finish()
        }
    }

    /**
     * Handles a leave for this meeting announced elsewhere; meetingInfo must be non-null. The
     * server leave is sent only if this screen has not left yet. Then onleave is set, the channel
     * is left and the screen closes. Events for other meeting ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveMeeting(leavemeeting: EventLeaveMeeting) {
        Log.d("JCRoom", "onLeaveMeeting------>")
        if (leavemeeting.meetingInfo!!.id.equals(meeting_id) && !onleave) {
            DeviceContactHelper.getInstance().Meetingleave(leavemeeting.meetingInfo!!.id,
                object : HttpCallback<JsonObject> {
                    override fun onSucceed(data: JsonObject?) {
                        Logger.w(" leave meeting." + data)
                        EventBus.getDefault().post("callend")
                    }

                    override fun onFailed(code: String, message: String) {
                        finish()
                        EventBus.getDefault().post("callend")
                        Logger.w(" creat meeting.error" + code + "message-->" + message)
                    }
                })
        }
        // onleave is set before finish, so the onPause that follows does not offer the float
        // window.
        if (leavemeeting.meetingInfo!!.id.equals(meeting_id)) {
            onleave = true
            JCRoom.get().mediaChannel!!.leave()
            finish()
        }
    }


    private val DEFAULT_INVALID_SOUND_ID = -1
    private var mSoundId = -1
    private var mSoundPool: SoundPool? = null

    private val mEasyAuditionHelper: AuditionHelper? = null


    private val TAG = "RoomActivity"
    /**
     * Matches tiles to participants by index: it reuses or creates the RoomItem at i, resets it
     * when its participant changed, then sizes it. A self tile with a canvas always becomes a
     * draggable quarter-screen overlay. With two participants, the remote tile fills the screen.
     * With any other count, a self tile without a canvas fills the screen and each other tile
     * takes its slot from caclSubViewRect. flPartp must already be measured and mediaChannel must
     * be non-null.
     */
    private fun layoutItemUI() {
        val mediaChannel = JCRoom.get().mediaChannel!!
        val participants = mediaChannel.participants
        val list = JCCommonUtils.caclSubViewRect(
            findViewById<FrameLayout>(R.id.flPartp).width,
            findViewById<FrameLayout>(R.id.flPartp).height,
            participants.size
        )

        // Example on a 1080x1920 px screen at density 3, where 16 dp is 48 px: these four values
        // are 762, 48, 270 and 480.
        var sideVideoMarginTop =
            QMUIDisplayHelper.getScreenWidth(this) * 3 / 4 - QMUIDisplayHelper.dp2px(
                this,
                16
            )
        var sideVideoMarginLeft = QMUIDisplayHelper.dp2px(
            this,
            16
        )
        var sideVideoWidth = QMUIDisplayHelper.getScreenWidth(this) / 4
        var sideVideoHeight = QMUIDisplayHelper.getScreenHeight(this) / 4
        var isSelfVideoOntouch = true
        // A self tile with a canvas replaces isSelfVideo again later in the loop.
        sideVideo = RoomItem(this)


        isSelfVideo = RoomItem(this)
        var i = 0
        while (i < participants.size) {
            val partp = participants[i]
            val subViewRect = list[i]
            // A tile is created only when mRoomItems has no entry at index i, and it is added to
            // flPartp once. Existing tiles are reused in place.
            val item = if (mRoomItems.size <= i) {
                val item = RoomItem(this)
                mRoomItems.add(item)
                findViewById<FrameLayout>(R.id.flPartp).addView(item.constraintLayout)
                item
            } else {
                mRoomItems[i]
            }
            // != uses the participant's equals. When a different participant is now at this index,
            // the tile is reset before it is bound to the new one.
            if (item.partp != partp) {
                item.reset()
                item.partp = partp
            }

            // This branch applies whatever the participant count: the tile is a quarter of the
            // screen's width and height, 16 dp from the top, with its right edge 16 dp from the
            // screen's right edge.
            if (item.partp!!.isSelf && item.canvas != null) {
                item.setRect(
                    JCCommonUtils.SubViewRect(
                        sideVideoMarginTop,
                        sideVideoMarginLeft,
                        sideVideoWidth,
                        sideVideoHeight
                    )
                )
                item.constraintLayout.layoutParams =
                    FrameLayout.LayoutParams(
                        QMUIDisplayHelper.getScreenWidth(this) / 4,
                        QMUIDisplayHelper.getScreenHeight(this) / 4
                    ).apply {
                        this.topMargin = QMUIDisplayHelper.dp2px(this@RoomActivity, 16)
                        this.leftMargin =
                            QMUIDisplayHelper.getScreenWidth(this@RoomActivity) * 3 / 4 - QMUIDisplayHelper.dp2px(
                                this@RoomActivity,
                                16
                            )
                    }
                // Keeps the self video surface drawn above the full-screen remote video surface.
                item.canvas!!.videoView.setZOrderMediaOverlay(true)
                isSelfVideo = item
                item.canvas!!.videoView.setId(R.id.video_view_self)
                // The listener is set again on every layout pass and replaces the old one. It
                // returns true for all actions, so the video view consumes every touch. Example:
                // tile at (762, 48) and a finger pressed at (800, 100) then moved to (700, 300)
                // gives left margin 662 and top margin 248.
                item.canvas!!.videoView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                        when (event?.action) {
                            MotionEvent.ACTION_DOWN -> {
                                if (isSelfVideoOntouch) {
                                    mBeginDragPos.set(event.rawX.toInt(), event.rawY.toInt())
                                    mBeginCanvasPos.set(
                                        item.constraintLayout.x.toInt(),
                                        item.constraintLayout.y.toInt()
                                    )
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                            }
                            MotionEvent.ACTION_MOVE -> {
                                if (isSelfVideoOntouch) {
                                    item.constraintLayout.layoutParams =
                                        FrameLayout.LayoutParams(
                                            QMUIDisplayHelper.getScreenWidth(this@RoomActivity) / 4,
                                            QMUIDisplayHelper.getScreenHeight(this@RoomActivity) / 4
                                        ).apply {
                                            this.topMargin =
                                                mBeginCanvasPos.y + (event!!.rawY.toInt() - mBeginDragPos.y)
                                            this.leftMargin =
                                                mBeginCanvasPos.x + (event!!.rawX.toInt() - mBeginDragPos.x)
                                        }
                                }

                            }
                            MotionEvent.ACTION_CANCEL -> {
                            }
                        }

                        if (isSelfVideoOntouch) { }
                        return true
                    }

                })

            } else {
                // Two-participant case for every tile that is not a self tile with a canvas. The
                // room name hides, a self tile without a canvas still gets the overlay rect and
                // params, and the remote tile fills the screen.
                if (participants.size == 2) {
                    // hide the room name once the call is two-way
                    if(findViewById<TextView>(R.id.tvRoomName).text.equals("no")){
                    }else{
                        findViewById<TextView>(R.id.tvRoomName).visibility = View.INVISIBLE
                    }
                    if (item.partp!!.isSelf) {
                        item.setRect(
                            JCCommonUtils.SubViewRect(
                                sideVideoMarginTop,
                                sideVideoMarginLeft,
                                sideVideoWidth,
                                sideVideoHeight
                            )
                        )
                        item.constraintLayout.layoutParams =
                            FrameLayout.LayoutParams(
                                QMUIDisplayHelper.getScreenWidth(this) / 4,
                                QMUIDisplayHelper.getScreenHeight(this) / 4
                            ).apply {
                                this.topMargin = QMUIDisplayHelper.dp2px(this@RoomActivity, 16)
                                this.leftMargin =
                                    QMUIDisplayHelper.getScreenWidth(this@RoomActivity) * 3 / 4 - QMUIDisplayHelper.dp2px(
                                        this@RoomActivity,
                                        16
                                    )
                            }
                    } else {
                        FrameLayout.LayoutParams(
                            QMUIDisplayHelper.getScreenWidth(this) / 4,
                            QMUIDisplayHelper.getScreenHeight(this) / 4
                        )
                        item.setRect(
                            JCCommonUtils.SubViewRect(
                                0,
                                0,
                                QMUIDisplayHelper.getScreenWidth(this),
                                QMUIDisplayHelper.getScreenHeight(this)
                            )
                        )
                        item.constraintLayout.layoutParams =
                            FrameLayout.LayoutParams(
                                QMUIDisplayHelper.getScreenWidth(this),
                                QMUIDisplayHelper.getScreenHeight(this)
                            ).apply {
                                setMargins(0, 0, 0, 0)
                            }
                        // Posted on every pass that places the remote tile in a two-person call,
                        // so repeated layouts post it again.
                        EventBus.getDefault().post("invited_accepted")
                    }
                } else {
                    // With one participant or three and more, a self tile without a canvas fills
                    // the screen. Other tiles only get their rect from caclSubViewRect.
                    if (item.partp!!.isSelf) {
                        FrameLayout.LayoutParams(
                            QMUIDisplayHelper.getScreenWidth(this) / 4,
                            QMUIDisplayHelper.getScreenHeight(this) / 4
                        )
                        item.setRect(
                            JCCommonUtils.SubViewRect(
                                0,
                                0,
                                QMUIDisplayHelper.getScreenWidth(this),
                                QMUIDisplayHelper.getScreenHeight(this)
                            )
                        )
                        item.constraintLayout.layoutParams =
                            FrameLayout.LayoutParams(
                                QMUIDisplayHelper.getScreenWidth(this),
                                QMUIDisplayHelper.getScreenHeight(this)
                            ).apply {
                                setMargins(0, 0, 0, 0)
                            }
                    } else {
                        FrameLayout.LayoutParams(
                            QMUIDisplayHelper.getScreenWidth(this) / 4,
                            QMUIDisplayHelper.getScreenHeight(this) / 4
                        )
                        item.setRect(subViewRect)
                        FrameLayout.LayoutParams(
                            QMUIDisplayHelper.getScreenWidth(this),
                            QMUIDisplayHelper.getScreenHeight(this)
                        )
                            .apply {
                                setMargins(0, 0, 0, 0)

                            }
                    }
                }
            }
            i++
        }
        // Removes surplus tiles from the end backwards, so removeAt never shifts an index still to
        // be visited. Example: 4 tiles and 2 participants gives j = 3, then 2, leaving indexes 0
        // and 1.
        if (i < mRoomItems.size) {
            var j = mRoomItems.size - 1
            while (j >= i) {
                mRoomItems[j].reset()
                findViewById<FrameLayout>(R.id.flPartp).removeView(mRoomItems[j].constraintLayout)
                mRoomItems.removeAt(j)
                j--
            }
        }
    }

    /**
     * Calls deal on every current tile. Callers run it after layoutItemUI, so it sees the tiles
     * for the current participant list.
     */
    private fun refreshItemUI() {
        for (item in mRoomItems) {
            item.deal()
        }
    }

    /**
     * Hang-up handler. Every path leaves the channel, sets onleave and sends a message to
     * mHandler_FinishActivity. With a meeting id, the server leave runs first and the channel is
     * left in its callback whether it succeeds or fails. onSucceed also clears meeting_id, so
     * onDestroy skips a second Meetingleave.
     */
    fun onLeave(view: View) {
        if (meeting_id != null) {
            DeviceContactHelper.getInstance().Meetingleave(meeting_id,
                object : HttpCallback<JsonObject> {
                    override fun onSucceed(data: JsonObject?) {
                        Logger.w(" leave meeting." + data)
                        meeting_id = null

                        EventBus.getDefault().post("callend")
                        if(JCRoom.get().mediaChannel!=null)
                            JCRoom.get().mediaChannel!!.leave()
                        onleave = true

                        // The message is delivered after 1 s, and the handler waits another second
                        // before calling finish. The screen therefore closes about 2 s after this
                        // callback.
                        mHandler_FinishActivity.sendMessageDelayed(mHandler_FinishActivity.obtainMessage(),1000)
                    }

                    override fun onFailed(code: String, message: String) {
                        EventBus.getDefault().post("callend")
                        if(JCRoom.get().mediaChannel!=null)
                            JCRoom.get().mediaChannel!!.leave()
                        onleave = true
                        mHandler_FinishActivity.sendMessageDelayed(mHandler_FinishActivity.obtainMessage(),1000)

                    }
                })
        } else {
            if(JCRoom.get().mediaChannel!=null)
                JCRoom.get().mediaChannel!!.leave()
            onleave = true
            mHandler_FinishActivity.sendMessageDelayed(mHandler_FinishActivity.obtainMessage(),1000)
        }
    }

    /**
     * Bound to the main looper at construction. Each message schedules finish one second later on
     * a new Handler, and any exception from finish is printed instead of thrown.
     */
    private val mHandler_FinishActivity = object: Handler(){
        override fun handleMessage(msg: Message) {

            Log.d("JCRoom", "handleMessage------>")
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    try
                    {
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, 1000)

        }
    }

    /**
     * One method serves both camera icons. Tapping ivCameraOpen stops sending local video and
     * shows ivCameraClose; tapping any other view starts sending again and restores ivCameraOpen.
     */
    fun onCamera(view: View) {
        if (view ==  findViewById<QMUIRadiusImageView>(R.id.ivCameraOpen)) {
            JCRoom.get().mediaChannel!!.enableUploadVideoStream(false)
            findViewById<QMUIRadiusImageView>(R.id.ivCameraOpen).setVisibility(View.INVISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivCameraClose).setVisibility(View.VISIBLE)
        } else {
            JCRoom.get().mediaChannel!!.enableUploadVideoStream(true)
            findViewById<QMUIRadiusImageView>(R.id.ivCameraOpen).setVisibility(View.VISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivCameraClose).setVisibility(View.INVISIBLE)
        }
    }
    /**
     * Sends the user to the home screen without finishing. The onPause that follows offers the
     * float window unless a leave is in progress or onResume has not run yet.
     */
    fun onMoveBack(view: View) {
        val intent = Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
    fun onMembers(view: View) {
        startActivity(Intent(this, MemberActivity::class.java))
    }

    fun onSwitchCamera(view: View) {
        JCRoom.get().mediaDevice!!.switchCamera()
    }

    /**
     * Tapping ivMute turns audio upload on and shows ivUnMute. Tapping the other icon turns upload
     * off and shows ivMute again.
     */
    fun onMute(view: View) {
        if (view ==  findViewById<QMUIRadiusImageView>(R.id.ivMute)) {
            JCRoom.get().mediaChannel!!.enableUploadAudioStream(true)
            findViewById<QMUIRadiusImageView>(R.id.ivMute).setVisibility(View.INVISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivUnMute).setVisibility(View.VISIBLE)
        } else {
            JCRoom.get().mediaChannel!!.enableUploadAudioStream(false)
            findViewById<QMUIRadiusImageView>(R.id.ivMute).setVisibility(View.VISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivUnMute).setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Every tap also counts toward the triple tap that toggles the debug text. Tapping ivSpeaker
     * turns the speaker off and shows ivUnSpeaker; the other icon turns it back on.
     */
    fun onSpeaker(view: View) {
        continuousClick(COUNTS, DURATION)
        if (view ==  findViewById<QMUIRadiusImageView>(R.id.ivSpeaker)) {
            JCRoom.get().mediaDevice!!.enableSpeaker(false)
            findViewById<QMUIRadiusImageView>(R.id.ivSpeaker).setVisibility(View.INVISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivUnSpeaker).setVisibility(View.VISIBLE)
        } else {
            JCRoom.get().mediaDevice!!.enableSpeaker(true)
            findViewById<QMUIRadiusImageView>(R.id.ivSpeaker).setVisibility(View.VISIBLE)
            findViewById<QMUIRadiusImageView>(R.id.ivUnSpeaker).setVisibility(View.INVISIBLE)
        }
    }

    /**
     * INVISIBLE keeps the control bar's space in the layout, so hiding it does not move the other
     * views.
     */
    fun onShowFull(view: View) {
        if (findViewById<ConstraintLayout>(R.id.clControl).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.clControl).visibility = View.INVISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.clControl).visibility = View.VISIBLE
        }
    }


    /**
     * Posts one runnable that reposts itself every second until stopTimer removes it. Each tick
     * shows the time since mBeginTime as mm:ss and the channel statistics in tvlog. Example: 125 s
     * elapsed gives min 2 and second 5, shown as 02:05.
     */
    fun startTimer() {
        if (mTimerRunnable == null) {
            mTimerRunnable = object : Runnable {
                override fun run() {
                    val currentTime = (System.currentTimeMillis() - mBeginTime) / 1000
                    // No-answer check: after 40 s or more in "create", it sends the server leave,
                    // leaves the channel and finishes. The runnable still reposts itself after
                    // that; stopTimer in onDestroy ends it.
                    if (currentTime>=40L && meeting_state =="create"){

                        Toast.makeText(this@RoomActivity, "无人接听，挂断电话", Toast.LENGTH_SHORT).show()
                        DeviceContactHelper.getInstance().Meetingleave(meeting_id,
                            object : HttpCallback<JsonObject> {
                                override fun onSucceed(data: JsonObject?) {
                                    Log.w("JCRoom", "creat meeting." + data)
                                }

                                override fun onFailed(code: String, message: String) {
                                    Log.w("JCRoom", "creat meeting.error" + code + "message-->" + message)
                                }
                            })
                        if(JCRoom.get().mediaChannel!=null)
                            JCRoom.get().mediaChannel!!.leave()
                        finish()
                    }

                    val min = currentTime / 60
                    val second = currentTime % 60

                    // tvlog is refreshed only while the channel exists. It stays hidden until the
                    // triple tap on the speaker button shows it.
                    if (JCRoom.get().mediaChannel != null)
                        findViewById<TextView>(R.id.tvlog).setText(formatString(JCRoom.get().mediaChannel!!.statistics))
                    findViewById<TextView>(R.id.tvTime).text = String.format("%02d:%02d", min, second)
                    mHandler.postDelayed(this, 1000)

                }
            }
            mHandler.post(mTimerRunnable)
        }

    }


    /**
     * Inserts line breaks by scanning characters, not by parsing JSON. {, [, }, ] and commas get
     * line breaks next to them, and indentString gains a tab after each { or [ and loses one
     * before each } or ]. Quoted text is scanned the same way, so a comma inside a value also
     * breaks the line.
     */
    fun formatString(text: String): String? {
        val json = StringBuilder()
        var indentString = ""
        var i = 0
        while (i < text.length) {
            val letter = text[i]
            when (letter) {
                '}', ']' -> {
                    indentString = indentString.replaceFirst("\t".toRegex(), "")
                    json.append(("\n    \n    " + indentString + letter + "\n    ").trimIndent())
                }
                '{', '[' -> {
                    json.append(("\n    \n    " + indentString + letter + "\n    \n    ").trimIndent())
                    indentString = "$indentString\t"
                    json.append(indentString)
                }
                ',' -> json.append(("\n    " + letter + "\n    " + indentString + "\n    ").trimIndent())
                else -> json.append(letter)
            }
            i++
        }
        return json.toString()
    }
    /**
     * Three taps within 1000 ms toggle the debug text. The check in continuousClick reads mHits
     * and DURATION directly.
     */
    val COUNTS = 3//点击次数
    val DURATION = 1000L//规定有效时间
    var mHits = LongArray(COUNTS)
    /**
     * Keeps the last COUNTS tap times in mHits, oldest first: each call shifts the array left and
     * stores the current time at the end. Example: taps at 100, 500 and 900 ms give [100, 500,
     * 900], and 100 >= 900 - 1000, so tvlog toggles. mHits is then reset to zeros, so the next tap
     * starts a new count.
     */
    private fun continuousClick(count: Int, time: Long) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        //为数组最后一位赋值
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            mHits = LongArray(COUNTS)//重新初始化数组

            //日志信息小判断，隐藏显示都显示

                if(findViewById<TextView>(R.id.tvlog).visibility == View.INVISIBLE){
                    findViewById<TextView>(R.id.tvlog).visibility = View.VISIBLE
                    Toast.makeText(this, "连续点击了${COUNTS}次,显示调试信息", Toast.LENGTH_LONG).show()
                }
                else {
                    findViewById<TextView>(R.id.tvlog).visibility = View.INVISIBLE
                    Toast.makeText(this, "连续点击了${COUNTS}次,隐藏调试信息", Toast.LENGTH_LONG).show()
                }
        }
    }
    /**
     * Removing the callback and clearing mTimerRunnable lets a later startTimer create a fresh
     * runnable.
     */
    fun stopTimer() {
        if (mTimerRunnable != null) {
            mHandler.removeCallbacks(mTimerRunnable)
            mTimerRunnable = null
        }
    }

    /**
     * Maps levels 1 to 5 to icons, with 4 and 5 sharing one icon. Any other value leaves the
     * current icon unchanged.
     */
    private fun updateNetStatus(netStatus: Int) {
        when (netStatus) {
            1 -> {
                findViewById<QMUIRadiusImageView>(R.id.ivNetStatus).setBackgroundResource(R.mipmap.ic_meeting_volume1)
            }
            2 -> {
                findViewById<QMUIRadiusImageView>(R.id.ivNetStatus).setBackgroundResource(R.mipmap.ic_meeting_volume2)
            }
            3 -> {
                findViewById<QMUIRadiusImageView>(R.id.ivNetStatus).setBackgroundResource(R.mipmap.ic_meeting_volume3)
            }
            4 -> {
                findViewById<QMUIRadiusImageView>(R.id.ivNetStatus).setBackgroundResource(R.mipmap.ic_meeting_volume4)
            }
            5 -> {
                findViewById<QMUIRadiusImageView>(R.id.ivNetStatus).setBackgroundResource(R.mipmap.ic_meeting_volume4)
            }
        }
    }

    /**
     * Sets the icon from the local participant's level at startup. Later ParticipantUpdate events
     * overwrite it with the level of whichever participant changed.
     */
    private fun initNetStatus() {
        for (participant in JCRoom.get().mediaChannel!!.participants) {
            if (participant.isSelf) {
                updateNetStatus(participant.netStatus)
            }
        }
    }

    //////////play wave
    fun playAudio(){
        // Turns the speaker on and releases any earlier player. It then plays the call clip once
        // at half volume on the music stream. Exceptions from creating or playing the clip are
        // printed, and the screen carries on without sound.
        try
        {
            if (JCRoom.get().mediaDevice!= null)
                JCRoom.get().mediaDevice!!.enableSpeaker(true)
            if (mediaPlayer != null) {
                Log.d(TAG, "release")
                mediaPlayer!!.release()
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.call)
            mediaPlayer!!.setLooping(false)
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.start()
            mediaPlayer!!.setVolume(0.5f, 0.5f)

            mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                }
            })

        }catch (e:Exception) {
            e.printStackTrace()

        }
    }
    /**
     * Only clears the field when mediaPlayer is already null, so onDestroy and repeated
     * participant events can call it more than once.
     */
    fun stopAudio() {
        // 停止波音
        if (mediaPlayer != null) {
            Log.d(TAG, "stopAudio!!")
            mediaPlayer!!.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }


}
