/*
 * Shows an incoming video call: an intent supplies the user, meeting, room and device identifiers,
 * and the screen wakes the device, rings, looks up the caller's display name over HTTP and shows a
 * local camera preview with answer and end controls. After the network and permission checks in
 * onCreate, callStart runs once per process-wide flag and chains an account lookup into a contact
 * lookup, each of which ends in updateUi. A one-second timer refreshes the status views and
 * finishes the screen at 50 seconds. EventBus subscribers close the screen on leave or end events,
 * or when the current account joins elsewhere, and they hand off to RoomActivity once the channel
 * join succeeds. Answering goes from onVideoAnswer to init, which starts the room and joins the
 * channel; onEnd leaves the channel and reports the leave.
 */
package com.juphoon.cloud.room

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.AudioManager
import android.media.ImageReader
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Size
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.juphooncommon.SettingActivity
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.room.helper.AVLoadingIndicatorView
import com.juphoon.cloud.room.helper.JCRoom
import com.juphoon.cloud.room.helper.JCRoomEvent
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.model.event.EventJoinMeeting
import com.qualerix.mobile.core.channel.model.event.EventLeaveMeeting
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.alilog.utils.Utils
import com.qualerix.mobile.lib.xbase.media.helper.AccountByUserid
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebble
import com.qualerix.mobile.lib.xbase.media.helper.Contacts
import com.qualerix.mobile.lib.xbase.media.helper.CreateMetting
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper
import com.qualerix.mobile.network.http.callback.HttpCallback

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CallActivity : QMUIActivity(), TextWatcher {

    /**
     * Created while the activity is constructed on the main thread, so the timer runnable runs on
     * the UI thread; onDestroy clears everything queued on it.
     */
    private val mHandler = Handler()
    /**
     * Built once by startTimer; the null check there keeps a second runnable from being created.
     */
    private var mTimerRunnable: Runnable? = null
    var id:String? = null
    var deviceId: String? = null
    var deviceTypeId: String? = null
    var userid:String? = null
    var uuid: String? = null
    /**
     * Compared with the id of an incoming EventLeaveMeeting to decide whether that leave concerns
     * this call.
     */
    var meeting_now_id:String? = null
    /**
     * The meeting id passed to getMeeting, Meetingleave and RoomActivity.
     */
    private var meeting_id: String? = null
    /**
     * True while the call is still ringing. The "meetingcreate" event sets it to false, which
     * hides the control panel and makes a later "meetingleave" event be ignored.
     */
    var mStatus_meeting:Boolean?  =true
    /**
     * Captured when the activity object is constructed; the timer measures its whole-second
     * durations from here.
     */
    private val mBeginTime = System.currentTimeMillis()
    private var device: RKDevice? = null
    private var originBean: Contacts? = null
    companion object {
        internal var TAG = "CallActivity"
        /**
         * Lives in the companion object, so every CallActivity instance shares it. callStart sets
         * it after dispatching its requests and finish clears it, so a second instance created
         * before the first finishes skips callStart.
         */
        private var once_meeting = false
    }
    /**
     * The ringtone player. It becomes null either in its completion listener or in stopAudio.
     */
    var mediaPlayer:MediaPlayer ?= null
    /**
     * Stays true until the timer tick at three seconds, which clears it once and redraws the UI.
     */
    var call:Boolean?= true
    var tagpush: String? = null
    /**
     * The user id taken from the intent. onJoinMeeting compares it with the logged-in account.
     */
    var meeting_join_userid: String? = null
    /**
     * Returns 32 hex characters, because the four hyphens of a random UUID string are removed.
     */
    fun getRandomNum(): String? {
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "")
    }
    var action: String? = null
    /**
     * The status bar is styled before super.onCreate, and JCRoom is initialized before its net
     * object is read below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        super.onCreate(savedInstanceState)
        JCRoom.get().initialize()
        action = intent.getStringExtra("action")
        userid = intent.getStringExtra("userId")
        meeting_join_userid = userid
        id = intent.getStringExtra("id")
        meeting_id = id
        uuid = intent.getStringExtra("uuid")
        deviceId = intent.getStringExtra("deviceid")
        deviceTypeId = intent.getStringExtra("devicetypeid")
        meeting_now_id = id
        tagpush = intent.getStringExtra("tag")

        Log.d(com.juphoon.cloud.room.CallActivity.TAG,"userid="+ userid+
                "deviceId"+deviceId+
                "deviceTypeId="+deviceTypeId + "uuid"+ uuid)
        // These window flags let the call screen show over the lock screen, turn the display on
        // and keep it on while ringing.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        setContentView(R.layout.activity_call)

        val net = JCRoom.get().net!!
        // With no network, the method returns before registering with EventBus and before
        // callStart, so no ringing, timer or lookups start.
        if (!net.hasNet()) {

            Toast.makeText(this, getString(R.string.room_no_net), Toast.LENGTH_SHORT).show()
            return
        }
        EventBus.getDefault().register(this)
        // This may yield null for an unknown device; updateUi then builds the device label from
        // deviceId.
        device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
        // callStart runs only from this callback, after every listed permission has been granted.
        askForPermissions(Permission.CAMERA, Permission.RECORD_AUDIO, Permission.WHEN_LOCKED, Permission.DISABLE_KEYGUARD, Permission.SCREENON){
            callStart()

        }
    }
    var meeting_mobile: String? = null
    var meeting_contact_name:String? = null
    /**
     * Starts ringing, login and UI setup at most once while once_meeting is set, and fires the
     * asynchronous name and meeting-state lookups.
     */
    private fun callStart() {
        if(once_meeting){
            return
        }
        // Resolves the caller's name in two steps: the user id gives an account mobile, and the
        // mobile gives a contact alias. Each step redraws the UI so that the best name known so
        // far is shown.
        DeviceContactHelper.getInstance().MeetingGetAccount(userid,object : HttpCallback<JsonObject>{
            override fun onSucceed(data: JsonObject?){
                Log.w("JCRoom","MeetingGetAccount."+data)
                if(!data!!.isJsonNull) {
                    val accountByUserid = Gson().fromJson(data,AccountByUserid::class.java)
                    meeting_mobile = accountByUserid.accountInfo.mobile
                    // The contact query starts only when the account has a mobile number.
                    // Otherwise this chain does not call updateUi again.
                    if (meeting_mobile != null){
                        DeviceContactHelper.getInstance().QueryMobilePhone(meeting_mobile,object : HttpCallback<JsonObject>{
                            override fun onSucceed(data: JsonObject?) {
                                Log.d(TAG," QueryContactpebble meeting_mobile."+data)
                                var contact: Contacts? = null
                                try {
                                    contact = Gson().fromJson(data, ContactPebble::class.java).getContact()
                                    meeting_contact_name = contact?.getNameAlias()
                                    Log.d("JCRoom","meeting_contact_name--->"+meeting_contact_name)
                                    // Runs after meeting_contact_name is set, so the display name
                                    // switches from the mobile number to the alias.
                                    updateUi()
                                }catch (e: JsonParseException){

                                }

                            }
                            override fun onFailed(code: String, message: String) {
                                // On failure meeting_mobile is already set, so the redraw shows
                                // the number instead of an alias.
                                updateUi()
                            }
                        })
                    }
                    Log.d("JCRoom","meeting_mobile--->"+meeting_mobile)
                }
            }
            override fun onFailed(code: String, message: String) {
                updateUi()
                Log.w("JCRoom", "MeetingGetAccount.error" + code + "message-->" + message)
            }
        })
        // Ringing, the loading indicator and login begin right away, without waiting for the name
        // lookup.
        playAudio()
        findViewById<AVLoadingIndicatorView>(R.id.aviloading).show()
        JCRoom.get().tryLogin()
        // Posting to the video panel delays the timer and the first redraw until after layout, so
        // the camera preview is attached to a laid-out container.
        findViewById<FrameLayout>(R.id.flVideoPanel).post {
            startTimer()
            updateUi()
        }
        // Only calls whose tag equals the room_push string check whether the meeting has already
        // ended before the user answers.
        if(resources.getString(R.string.room_push)== tagpush) {
            DeviceContactHelper.getInstance().getMeeting(userid, deviceId, deviceTypeId,meeting_id,object : HttpCallback<JsonObject> {
                override fun onFailed(code: String, message: String) {
                    Log.e(TAG,"onFailed  code : "+code +" : messge : "+ message)
                }

                override fun onSucceed(jsonObject:JsonObject?) {
                    Logger.i(TAG,"onSucceed : "+jsonObject)
                    var createMetting: CreateMetting = Gson().fromJson(jsonObject, CreateMetting::class.java)
                    if (createMetting.getMeeting() != null) {
                        // ismeetingold becomes 1 if any member has a leave time. isallleave
                        // becomes 1 if any member has an empty one. Together, the test below is
                        // true exactly when every member has a leave time.
                        var ismeetingold = 0
                        var isallleave = 0
                        var member = createMetting.getMeeting().getMembers()
                        if (member != null) {
                            for (i in member) {
                                Logger.i(TAG,"onSucceed : "+i.gmtLeave)
                                if (TextUtils.isEmpty(i.gmtLeave)) {
                                    Logger.e("onSucceed:"  )
                                    isallleave =1
                                } else
                                    ismeetingold = 1
                            }
                            // Example: members [left] close the screen. [left, present], [present] or an
                            // empty list keep it open. A null member list skips the check.
                            if(isallleave== 0 && ismeetingold ==1){
                                finish()
                            }
                        }
                    }

                }
            })

        }

        // This is set after the requests are dispatched. Their callbacks may arrive later, even
        // after the screen has finished.
        once_meeting = true
    }

    private var read: Int = 0
    private var write: Int = 0
    private var camera: Int = 0
    private var record = 0
    /**
     * Returns true below Android M, or when all four permissions are already granted. Otherwise it
     * asks for all four with request code 100 and returns false, so the outcome arrives
     * asynchronously.
     */
    private fun checkPemission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            camera = checkSelfPermission(Manifest.permission.CAMERA)
            record = checkSelfPermission(Manifest.permission.RECORD_AUDIO)

            if (read != PackageManager.PERMISSION_GRANTED || write != PackageManager.PERMISSION_GRANTED ||
                    camera != PackageManager.PERMISSION_GRANTED || record != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO), 100)
                return false
            }
        }
        return true
    }

    /**
     * Starts the once-per-second status refresh the first time it is called; later calls do
     * nothing because the runnable already exists.
     */
    fun startTimer() {
        if (mTimerRunnable == null) {
            mTimerRunnable = Runnable {
                val tvInfo = findViewById<TextView>(R.id.tvInfo)
                tvInfo.text = "邀请你视频通话"
                val ivNetState = findViewById<ImageView>(R.id.ivNetState)
                ivNetState.setImageDrawable(null)
                // Integer division floors the elapsed time, so 3999 ms gives 3. The checks for 3
                // and 50 succeed only when a tick falls within that whole second.
                val duration = (System.currentTimeMillis() - mBeginTime) / 1000
                if (duration == 3L && call!!) {
                    call = false
                    updateUi()
                }
                if (duration == 50L ) {
                    finish()
                }
                // The runnable reposts itself each second until onDestroy removes all callbacks
                // from mHandler.
                mHandler.postDelayed(mTimerRunnable, 1000)
            }
            mHandler.post(mTimerRunnable)
        }

    }

    fun onControlPanel(videw:View){
    }
    fun layoutItemUI() {
        while (true) {
            if (JCRoom.get().mediaDevice!!.startCameraVideo(0) != null) {
                val canvas = JCRoom.get().mediaDevice!!.startCameraVideo(0)
                val surface = canvas.videoView
                val layoutFromCode = layoutInflater.inflate(R.layout.activity_call, null) as ConstraintLayout
                surface?.setZOrderMediaOverlay(true)
                layoutFromCode.addView(surface)
            }
        }
    }

    /**
     * While ringing, this attaches the camera preview once, shows the incoming-call panels, sets
     * the display name and runs the timer body. After "meetingcreate" it only hides the control
     * panel. It is safe to call repeatedly from the timer and the HTTP callbacks.
     */
    fun updateUi() {
        val rootView: ConstraintLayout
        if(mStatus_meeting!!)
        {
            if (JCRoom.get().mediaDevice != null) {

                // The preview is started only when the panel is still empty, so repeated redraws
                // do not stack several camera views.
                val canvas = if (findViewById<FrameLayout>(R.id.flVideoPanel).childCount == 0) JCRoom.get().mediaDevice!!.startCameraVideo(0) else null
                if (canvas != null) {
                    val surface = canvas.videoView
                    rootView = layoutInflater.inflate(R.layout.view_part, null ) as ConstraintLayout
                    // Places the camera surface above other surfaces in the window, so it is not
                    // hidden behind them.
                    surface?.setZOrderMediaOverlay(true)
                    rootView.addView(surface)
                    findViewById<FrameLayout>(R.id.flVideoPanel).addView(rootView)
                }
            }
            findViewById<ConstraintLayout>(R.id.clControlPanel).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clControlPanel).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llAudioIncoming).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llVideoIncoming).visibility = View.VISIBLE
            // If both device ids are null, the name is not touched. If both are empty strings,
            // only the person is shown. Otherwise the person and the device are shown joined by
            // '的'. The person is chosen in this order: contact alias, then mobile number, then
            // blank.
            if (deviceId!=null || deviceTypeId != null) {
                if (deviceId.orEmpty() == "" && deviceTypeId.orEmpty() =="") {
                    if (meeting_contact_name != null)
                        findViewById<TextView>(R.id.tvDisplayName).text = meeting_contact_name
                    else if(meeting_mobile != null){
                        findViewById<TextView>(R.id.tvDisplayName).text = meeting_mobile
                    }else{
                        findViewById<TextView>(R.id.tvDisplayName).text = ""
                    }

                } else {
                    // With no known device, the last three characters of deviceId are used. For
                    // example, "AB12345" gives "Eva345". A shorter deviceId is used whole.
                    val length = deviceId.orEmpty().length
                    if (meeting_contact_name != null)
                        if (device != null) {
                            findViewById<TextView>(R.id.tvDisplayName).text = meeting_contact_name + '的' + device?.nick
                        } else {
                            findViewById<TextView>(R.id.tvDisplayName).text = meeting_contact_name + '的' + "Eva" + deviceId.orEmpty().substring(maxOf(length - 3, 0), length)
                        }
                    else if (meeting_mobile != null)
                        if (device != null) {
                            findViewById<TextView>(R.id.tvDisplayName).text = meeting_mobile + '的' + device?.nick
                        } else {
                            findViewById<TextView>(R.id.tvDisplayName).text = meeting_mobile + '的' + "Eva" + deviceId.orEmpty().substring(maxOf(length - 3, 0), length)
                        }

                    else {
                        findViewById<TextView>(R.id.tvDisplayName).text = ""
                    }
                }
            }
           findViewById<ConstraintLayout>(R.id.clControlPanel).visibility = View.VISIBLE
            // Runs the timer body at once, in addition to its scheduled ticks, so the info text
            // and the net icon update with the redraw.
            mTimerRunnable?.run()
        }else{
            // After the meeting is created, the ringing controls are hidden.
            findViewById<ConstraintLayout>(R.id.clControlPanel).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.clControlPanel).visibility = View.INVISIBLE
        }
    }

    /**
     * Overwrites the identifiers from a JSON string. getString throws on a missing key, and the
     * catch keeps every value assigned before that key. For example, with "uuid" missing, userid
     * and id change while uuid and the device ids keep their old values. The device keys are
     * optional and are checked with has.
     */
    fun parseACTION(actionString: String?) {
        Log.i(TAG, "parseACTION" + actionString)
        if (actionString == null) {
            return
        }

        try {
            val jsonObject = JSONObject(actionString)
            userid = jsonObject.getString("userId")
            id = jsonObject.getString("id")
            uuid = jsonObject.getString("uuid")
            if (jsonObject.has("deviceId")) {
                deviceId = jsonObject.getString("deviceId")
            }
            if (jsonObject.has("deviceTypeId")) {
                deviceTypeId = jsonObject.getString("deviceTypeId")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
    /**
     * Closes the screen only when the meeting that was left is the one this call belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveMeeting(leavemeeting: EventLeaveMeeting) {
        Log.d("Callactiviy","EventLeaveMeeting")
        if (leavemeeting.meetingInfo!!.id == meeting_now_id)
            finish()
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()

    }

    /**
     * Releases any camera2 objects held: the capture session is closed before the camera device,
     * then the image reader. Each field is nulled so a second pause does nothing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPause() {
        super.onPause()
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession!!.close()
            mCameraCaptureSession = null
        }
        if (mCameraDevice != null) {
            mCameraDevice!!.close()
            mCameraDevice = null
        }

        if (mImageReader != null) {
            mImageReader!!.close()
            mImageReader = null
        }
    }
    /**
     * Stops the ringtone, stops receiving events, hides the indicator, clears the video panel and
     * cancels the timer, so that no tick calls finish or updateUi afterward.
     */
    override fun onDestroy() {

        stopAudio()
        EventBus.getDefault().unregister(this)
        findViewById<AVLoadingIndicatorView>(R.id.aviloading).hide()
        super.onDestroy()
        if(findViewById<FrameLayout>(R.id.flVideoPanel).childCount > 0){
            findViewById<FrameLayout>(R.id.flVideoPanel).removeAllViews()
        }
        mHandler.removeCallbacksAndMessages(null)
        Log.w(TAG, "Joinactivity.on destroy(null)")

    }

    private var mCameraCaptureSession: CameraCaptureSession? = null
    private var mCameraDevice: CameraDevice? = null
    private var mCameraHandler: Handler? = null
    private var mCameraId: String? = null
    private var mCameraThread: HandlerThread? = null
    private var mCaptureRequest: CaptureRequest? = null
    private var mCaptureSize: Size? = null
    private var mImageReader: ImageReader? = null
    private var mPreviewSize: Size? = null
    private var mTextureView: TextureView? = null
    private var mCaptureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * "meetingcreate" leaves the ringing state and, when online, starts the room with audio and
     * video upload and audio output on. "meetingleave" closes the screen only while it is still
     * ringing. "callend" always closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if(event == "meetingcreate") {
            mStatus_meeting =false
            updateUi()
            if (JCRoom.get().net!!.hasNet()) {
                JCRoom.get().start()
                JCRoom.get().mediaChannel!!.enableUploadAudioStream(true)
                JCRoom.get().mediaChannel!!.enableUploadVideoStream(true)
                JCRoom.get().mediaChannel!!.enableAudioOutput(true)
            }
        } else {
            if (event == "meetingleave") {

                if(mStatus_meeting!!) {
                    Log.d("Callactiviy","meetingleave")
                    finish()
                }
            }else if (event =="callend"){
                Log.d("Callactiviy","callend")
                finish()
            }
        }
    }

    /**
     * Closes the screen when the logged-in account joined a meeting, both device fields of that
     * meeting are not empty strings (null passes), and this call's user is not that account. For
     * example, a meeting joined by the current account with a device on another screen dismisses
     * this incoming call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinMeeting(joinmeeting: EventJoinMeeting) {
        var deviceId: String? = joinmeeting.meetingInfo!!.deviceId
        var deviceTypeId: String? = joinmeeting.meetingInfo!!.deviceTypeId
        var userId: String? = joinmeeting.meetingInfo!!.userId
        if(meeting_join_userid != RKAccountCenter.getInstance().userId &&
                userId != null  &&
                deviceId != "" &&
                deviceTypeId != ""&&
                userId == RKAccountCenter.getInstance().userId
        ){
            Log.d("Callactiviy","meeting_join_userid")
            finish()
        }

    }
    /**
     * A successful channel join opens RoomActivity with the meeting and device ids and the
     * meetingName "no", then closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCRoomEvent) {
        if (event.event is JCRoomEvent.Join && (event.event as JCRoomEvent.Join).result) {
            startActivity(Intent(this, RoomActivity::class.java).putExtra("meetingid", meeting_id).putExtra("meetingName","no").putExtra("deviceId",deviceId).putExtra("deviceTypeId",deviceTypeId))
            Log.d("Callactiviy","JCRoomEvent.Join" + (event.event as JCRoomEvent.Join).result)
            finish()
        }
    }

    /**
     * A successful login whose response result is 0 starts the room and turns on audio and video
     * upload and output. Login events are ignored, and a NetChange event refreshes the network
     * tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        if (event.event is JCCommonEvent.IsUserLogin) {
            if ((event.event as JCCommonEvent.IsUserLogin).result) {
                val reloadCallback = (event.event as JCCommonEvent.IsUserLogin).response
                if (reloadCallback!!.result == 0) {
                    JCRoom.get().start()
                    JCRoom.get().mediaChannel!!.enableUploadAudioStream(true)
                    JCRoom.get().mediaChannel!!.enableUploadVideoStream(true)
                    JCRoom.get().mediaChannel!!.enableAudioOutput(true)

                }
            }
        } else if (event.event is JCCommonEvent.IsUserLogin ||
                event.event is JCCommonEvent.Login) {
        } else if( event.event is JCRoomEvent.NetChange){
            updateNetTip()
        }
    }

    fun onSetting(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }
    /**
     * Shows the no-network tip whenever JCRoom reports no connection, and hides it otherwise.
     */
    private fun updateNetTip() {
        if (JCRoom.get().net!!.hasNet()) {
            findViewById<TextView>(R.id.tvNetTip).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvNetTip).visibility = View.VISIBLE
        }
    }
    /**
     * Continues only when Utils.isFastClick() returns true. Calls tagged "push" first fetch the
     * meeting and join only if a member has not left; if the fetch fails, nothing is joined. Other
     * calls join at once through init.
     */
    fun onVideoAnswer(view: View) {
        Log.e(TAG,"userid :  "+ userid + " : deviceId : "+ deviceId +  "   : deviceTypeId : "+ deviceTypeId + "   : meeting_id : "+ meeting_id + " ")
        if (!Utils.isFastClick()) {
            return
        }
        if ("push" == tagpush) {
            DeviceContactHelper.getInstance().getMeeting(userid, deviceId, deviceTypeId,meeting_id,object : HttpCallback<JsonObject> {
                override fun onFailed(code: String, message: String) {
                    Log.e(TAG,"onFailed  code : "+code +" : messge : "+ message)
                }

                override fun onSucceed(jsonObject:JsonObject?) {
                    Logger.i(TAG,"onSucceed : "+jsonObject)
                    var createMetting: CreateMetting = Gson().fromJson(jsonObject, CreateMetting::class.java)
                    if (createMetting.getMeeting() != null) {
                        var member = createMetting.getMeeting().getMembers()
                        if (member != null) {
                            // join only while some member is still in the meeting
                            for (i in member) {
                                if (TextUtils.isEmpty(i.gmtLeave)) {
                                    init()
                                    return
                                }
                            }
                        }
                    }

                }
            })

        }else{
          init()
        }
    }

    /**
     * Stops ringing, leaves the media channel if one exists and reports the leave to the server.
     * The screen finishes whether that request succeeds or fails.
     */
    fun onEnd(videw: View){
        stopAudio()
        if ( JCRoom.get().mediaChannel != null) {
            JCRoom.get().mediaChannel!!.leave()
        }
        DeviceContactHelper.getInstance().Meetingleave(meeting_id,object : HttpCallback<JsonObject>{
            override fun onSucceed(data: JsonObject?) {

                Log.w("Callactiviy", "creat meeting."+data)
                Log.d("Callactiviy","DeviceContactHelper")
                finish()
            }

            override fun onFailed(code: String, message: String) {
                Log.w("Callactiviy", "creat meeting.error" + code + "message-->" + message)
                finish()
            }
        })
    }
    /**
     * Stops the ringtone, starts the room when online, enables audio and video upload and output,
     * and joins the channel named by uuid with fixed join parameters. A successful join is
     * reported with MeetingAdd; a failed one shows a toast and closes the screen.
     */
    fun init(){
        stopAudio()
        if (JCRoom.get().net!!.hasNet()) {
            JCRoom.get().start()

        }
        JCRoom.get().mediaChannel!!.enableUploadAudioStream(true)
        JCRoom.get().mediaChannel!!.enableUploadVideoStream(true)
        JCRoom.get().mediaChannel!!.enableAudioOutput(true)
        val joinParam: JCMediaChannel.JoinParam = JCMediaChannel.JoinParam()
        joinParam .maxResolution = 1
        joinParam .framerate = 30
        joinParam .capacity = 16
        joinParam .password = "123456"
        joinParam .smooth = true
        joinParam .heartbeatTime = 20
        joinParam .heartbeatTimeout = 60
        joinParam .uriMode = false
        joinParam .framerate = 30
        joinParam .customVideoResolution = "1 360 1000 720 2000 1080 3000"
        // True when at least one of the three identifiers is non-null, so the join is attempted
        // even if uuid itself is null.
        if (userid != null || id != null || uuid!= null) {
            if (JCRoom.get().mediaChannel!!.join(uuid, joinParam)) {
                Log.d("Callactiviy","创建会议成功")
                DeviceContactHelper.getInstance().MeetingAdd(id,object : HttpCallback<JsonObject>{
                    override fun onSucceed(data: JsonObject?) {
                        Log.w("Callactiviy", "add meeting."+data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Log.w("Callactiviy", "add meeting.error" + code + "message-->" + message)
                    }
                })

            } else {
                Log.d("Callactiviy","加入会议失败")
                Toast.makeText(this, getString(R.string.room_join_channel_failed),Toast.LENGTH_SHORT).show()
                finish()

            }


        }
    }

    override fun afterTextChanged(s: Editable?) {
        TODO("Not yet implemented")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        TODO("Not yet implemented")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        TODO("Not yet implemented")
    }
    /**
     * Plays the ringtone once on the speaker. It raises the music stream to its maximum volume and
     * sets the player itself to half volume. Any exception during setup is printed and ringing is
     * skipped.
     */
    fun playAudio() {
        try {
            if ((JCRoom.get().mediaDevice != null)) {
                JCRoom.get().mediaDevice!!.enableSpeaker(true)
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.call)
            mediaPlayer!!.setLooping(false)
            val mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            //设置音乐流大小
            mAudioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            //设置音乐流
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.start()
            mediaPlayer!!.setVolume(0.5f, 0.5f)
            // When playback ends, the player is released and set to null, so a later stopAudio
            // finds nothing to stop.
            mediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying)
                    mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Each call is guarded because the completion listener may already have released the player.
     * The field ends as null in every case.
     */
    fun stopAudio() {
        if (mediaPlayer != null)
            mediaPlayer!!.stop()
        if (mediaPlayer != null)
            mediaPlayer!!.reset()
        if (mediaPlayer != null)
            mediaPlayer!!.release()
        mediaPlayer = null
    }

    /**
     * Clears the shared once flag so the next CallActivity can run callStart again.
     */
    override fun finish() {
        super.finish()
        once_meeting = false
    }
}
