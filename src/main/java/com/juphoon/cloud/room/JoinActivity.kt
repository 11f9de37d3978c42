/*
 * Sets up a video meeting with a chosen contact and hands off to RoomActivity once the media
 * channel is joined. onCreate initializes the shared JCRoom helper, checks the network, asks for
 * camera, audio and screen permissions, then starts the helper and stores the contact from the
 * intent. Everything after that runs through EventBus events handled on the main thread. A
 * successful Login event checks that the user has a device, asks the server to create a meeting
 * for the stored contact, and one second later joins the media channel under a random number. A
 * later Join event opens RoomActivity, while login, logout and network events log in again or
 * return to MainActivity. State passes between these callbacks through static companion fields.
 */
package com.juphoon.cloud.room

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.juphooncommon.MainActivity
import com.juphoon.cloud.juphooncommon.SettingActivity
import com.juphoon.cloud.juphooncommon.SplashActivity
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.data.IsUserLoginData
import com.juphoon.cloud.juphooncommon.data.UserLoginData
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.juphoon.cloud.juphooncommon.utils.CommonUtils
import com.juphoon.cloud.room.helper.JCRoom
import com.juphoon.cloud.room.helper.JCRoomEvent
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUILoadingView
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.model.event.EventLeaveMeeting
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.media.helper.CheckDeviceHelper
import com.qualerix.mobile.lib.xbase.media.helper.Contacts
import com.qualerix.mobile.lib.xbase.media.helper.CreateMetting
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper
import com.qualerix.mobile.lib.xbase.media.helper.Meeting
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

/**
 * 加入会议界面
 */
@Route(path = "/room/JoinActivity")
class JoinActivity : QMUIActivity() {

    /**
     * Delayed teardown used by onLeaveMeeting: the message content is ignored, and any delivery
     * uninitializes the room helper and closes the screen.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            JCRoom.get().uninitialize()
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join)
        // Must run before the network check, because that check dereferences JCRoom.get().net with
        // !!.
        JCRoom.get().initialize()

        // With no network the screen stays open with only a toast, and nothing is subscribed to
        // EventBus.
        if (!JCRoom.get().net!!.hasNet()) {
            Toast.makeText(this, getString(R.string.room_no_net), Toast.LENGTH_SHORT).show()
            return
        }

        // The callback runs after the user answers. Only when every listed permission is granted
        // does the rest run; on any denial the screen simply stays as it is.
        askForPermissions(Permission.CAMERA, Permission.RECORD_AUDIO, Permission.WHEN_LOCKED,
                Permission.DISABLE_KEYGUARD, Permission.SCREENON) { mResult ->
            val isAllGranted = mResult.isAllGranted()
            if (isAllGranted) {
                // The contact to call comes as "contacts"; without one there is nobody to call and
                // the screen closes. It is kept in the companion for the meeting-creation step.
                originBean = intent.getSerializableExtra("contacts") as? Contacts ?: run {
                    finish()
                    return@askForPermissions
                }
                Log.d(TAG, "JCCommon start--》" + originBean!!.phoneNum)
                // Registered only once a contact exists, so the @Subscribe handlers below see
                // events only from this point on.
                EventBus.getDefault().register(this)
                runOnUiThread {
                    // The body runs at most once. It is skipped if any of the three helper members
                    // is null, and the static once_meeting flag breaks the loop on the next pass,
                    // or at once when another instance already started the helper.
                    while (JCRoom.get().mediaChannel != null && JCRoom.get().net != null &&
                            JCRoom.get().mediaDevice != null) {
                        if (once_meeting!!) {
                            break
                        }
                        JCRoom.get().start()
                        JCRoom.get().mediaChannel!!.enableUploadAudioStream(true)
                        JCRoom.get().mediaChannel!!.enableUploadVideoStream(true)
                        JCRoom.get().mediaChannel!!.enableAudioOutput(true)
                        once_meeting = true
                    }
                }

                val param = JCMediaChannel.JoinParam()
                param.maxResolution = 1
                param.framerate = 30
                param.capacity = 16
                param.password = "123456"
                param.smooth = true
                param.heartbeatTime = 20
                param.heartbeatTimeout = 60
                param.uriMode = false
                param.customVideoResolution = "1 360 1000 720 2000 1080 3000"

            }

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Clears the shared flag so that the next JoinActivity starts the room helper again in
        // onCreate.
        once_meeting = false
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun finish() {
        // Every finish() in this class goes through here, so each exit also turns off the closing
        // transition animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * 获取随机数
     */
    fun getRandomNum(): String? {
        // Builds a 32-character hex string by dropping the dashes from a random UUID, e.g.
        // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000". The
        // result is never null despite the String? type.
        val uuid = UUID.randomUUID().toString() //获取UUID并转化为String对象
        return uuid.replace("-", "")
    }

    //处理创建房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCRoomEvent) {
        // Only Join results are handled here; other JCRoomEvent kinds pass through untouched.
        if (event.event is JCRoomEvent.Join) {
            Log.d(TAG, "创建会议成功 event")
            if ((event.event as JCRoomEvent.Join).result) {
                // meeting_id and meeting_name were filled in by the meeting-creation callback
                // before the join began. On success or failure, the spinner is hidden and this
                // screen closes.
                startActivity(Intent(this, RoomActivity::class.java)
                        .putExtra("meetingid", meeting_id)
                        .putExtra("meetingName", meeting_name))
            } else Log.d(TAG, "创建会议失败 event" + (event.event as JCRoomEvent.Join).reason)
            (findViewById<View>(R.id.vJoining) as QMUILoadingView).visibility = View.INVISIBLE
            finish()
        }
    }

    //处理服务器通知离开房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveMeeting(leavemeeting: EventLeaveMeeting) {
        Logger.w(" onLeaveMeeting.")
        // Leave notices for other meetings are ignored. A notice without meetingInfo throws here
        // because of !!.
        if (leavemeeting.meetingInfo!!.id == meeting_id) {
            Toast.makeText(this, getString(R.string.room_busy_channel_failed), Toast.LENGTH_SHORT).show()
            // Posts a plain String, so it reaches any EventBus subscriber that takes a String.
            EventBus.getDefault().post("meetingleave");
            // The 500 ms delay gives the toast and the posted string time to go out before the
            // helper is uninitialized and the screen finishes.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(), 500)
        }
    }

    //    处理登录信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        if (event.event is JCCommonEvent.IsUserLogin) {
            val isLogin = event.event as JCCommonEvent.IsUserLogin
            // A failed check or a non-zero server result leads to a fresh login. Only a confirmed
            // login goes straight to starting the room helper.
            if (!isLogin.result || isLogin.response!!.result != 0) {
                // The signature encodes the account, the encoded password, the Unix time in
                // seconds and a fixed suffix, in that order. For example, 1700000000123 ms divided
                // by 1000 gives "1700000000".
                val data = UserLoginData(JCCommonUtils.getAccount()!!, (System.currentTimeMillis() / 1000).toString(),
                        CommonUtils.encode(JCCommonUtils.getAccount()!! + CommonUtils.encode(JCCommonUtils.getPassword()!!) + (System.currentTimeMillis() / 1000).toString() + "SIGN_SALT_PLACEHOLDER"))
                // The outcome comes back later as a UserLogin event, handled in the next branch.
                DataOperation.get().userLogin(data)
                return
            }
            JCRoom.get().start()
        } else if (event.event is JCCommonEvent.UserLogin) {
            val login = event.event as JCCommonEvent.UserLogin
            // A failed login drops the stored credentials and restarts MainActivity in a new task,
            // clearing the back stack.
            if (!login.result || login.response!!.result != 0) {
                JCCommonUtils.clearAccountData()
                startActivity(Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                finish()
                return
            }
            // Keeps the new token and nickname next to the stored account and password, so later
            // automatic logins can use the token.
            JCCommonUtils.saveAccountData(login.response!!.login_token, JCCommonUtils.getAccount()!!, JCCommonUtils.getPassword()!!, login.response!!.nickname)
            JCRoom.get().start()

        } else if (event.event is JCRoomEvent.Logout) {
            // Logout takes the same path as a failed login: credentials are cleared and
            // MainActivity starts as a new task.
            JCCommonUtils.clearAccountData()
            intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else if (event.event is JCCommonEvent.Login) {
            val login = event.event as JCCommonEvent.Login
            // Declared as var outside the callbacks so the creation callback can assign it.
            var meeting: Meeting? = null

            if (login.result) {
                val param = JCMediaChannel.JoinParam()
                param.maxResolution = 1
                param.framerate = 30
                param.capacity = 16
                param.password = "123456"
                param.smooth = true
                param.heartbeatTime = 20
                param.heartbeatTimeout = 60
                param.uriMode = false
                param.customVideoResolution = "1 360 1000 720 2000 1080 3000"
                // The same random string is the meeting number sent to the server and the channel
                // name passed to join.
                val meetingNumb = getRandomNum()
                Log.d(TAG, "创建会议成功")
                Log.d(TAG, "originBean!!.id=" + originBean!!.id + "phonenum" + originBean!!.phoneNum + "deviceTypeId" + originBean!!.deviceTypeId)
                val userId: String = RKAccountCenter.getInstance().userId
                // This is the first of two server steps. Only a result of exactly true goes on to
                // create the meeting; false or null shows the no-device toast and closes the
                // screen.
                CheckDeviceHelper.get().checkDeviceTypesByUId(userId, object : RKCallback<Boolean> {
                    override fun onSucceed(data: Boolean?) {
                        super.onSucceed(data)
                        Log.w("JCRoom", "userid has eva device." + data)
                        if (data == true) {
                            DeviceContactHelper.getInstance().MeetingCreate(
                                    meetingNumb,
                                    originBean!!.id,
                                    originBean!!.deviceId,
                                    originBean!!.deviceTypeId,
                                    object : RKCallback<JsonObject> {

                                        override fun onSucceed(data: JsonObject?) {
                                            Logger.w("JCRoom creat meeting." + data)
                                            // Gson maps the response JSON onto CreateMetting. A
                                            // response with no meeting throws at meeting!!.id.
                                            val getMeetingInfo = Gson().fromJson(data, CreateMetting::class.java)
                                            meeting = getMeetingInfo.meeting
                                            meeting_id = meeting!!.id
                                            meeting_name = originBean!!.nameAlias

                                            // The join runs one second later on the looper of the
                                            // thread running this callback. A false return or a
                                            // null channel shows a toast, uninitializes the helper
                                            // and closes; exceptions are only printed. On success,
                                            // the flow waits for JCRoomEvent.Join.
                                            Handler().postDelayed({
                                                try {
                                                    if (JCRoom.get().mediaChannel != null) {
                                                        if (!JCRoom.get().mediaChannel!!.join(meetingNumb, param)) {
                                                            Log.d(TAG, "创建会议失败")
                                                            Toast.makeText(this@JoinActivity, getString(R.string.room_join_channel_failed), Toast.LENGTH_SHORT).show()
                                                            JCRoom.get().uninitialize()
                                                            finish()
                                                        }
                                                    } else {
                                                        Log.d(TAG, "创建会议失败")
                                                        Toast.makeText(this@JoinActivity, getString(R.string.room_join_channel_failed), Toast.LENGTH_SHORT).show()
                                                        JCRoom.get().uninitialize()
                                                        finish()
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }


                                                // Runs after the join attempt whatever its outcome,
                                                // broadcasting the activity's current intent.
                                                sendBroadcast(intent)
                                            }, 1000)

                                        }

                                        // A failed creation request closes the screen without
                                        // uninitializing the room helper.
                                        override fun onFailed(code: String, message: String) {
                                            Toast.makeText(this@JoinActivity, getString(R.string.room_join_channel_failed), Toast.LENGTH_SHORT).show()
                                            finish()
                                            Logger.w("JCRoom creat meeting.error$code" + "message-->" + message)
                                        }
                                    })
                        } else {
                            Toast.makeText(this@JoinActivity, getString(R.string.room_join_no_device_failed), Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }

                    // A failed device check shows the generic join-failure toast rather than the
                    // no-device one.
                    override fun onFailed(code: String, message: String) {
                        super.onFailed(code, message)
                        Log.w("JCRoom", "userid has eva device.error$code" + "message-->" + message)
                        Toast.makeText(this@JoinActivity, getString(R.string.room_join_channel_failed), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })


            }
        } else if (event.event is JCRoomEvent.NetChange) {
            // On a network change, the tip is updated first, then a login check may be started.
            updateNetTip()
            autoLogin()
        }
    }

    /**
     * The View parameter gives it the signature Android expects for an XML onClick handler.
     */
    fun onSetting(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun updateNetTip() {
        // The tip is shown when there is no network. Otherwise INVISIBLE hides it but keeps its
        // layout space.
        if (!JCRoom.get().net!!.hasNet()) {
            (findViewById<View>(R.id.tvNetTip) as TextView).visibility =
                    View.VISIBLE
        } else {
            (findViewById<View>(R.id.tvNetTip) as TextView).visibility =
                    View.INVISIBLE
        }
    }

    private fun autoLogin() {
        val data = IsUserLoginData(
                JCCommonUtils.getAccount()!!,
                JCCommonUtils.getLoginToken()!!
        )
        // The alreadyHttpLogin flag stops repeated network changes from sending the check again.
        // Its answer arrives as an IsUserLogin event.
        if (!DataOperation.alreadyHttpLogin)
            DataOperation.get().isUserLogin(data)
    }

    /**
     * Fields here are static: they outlive any single activity instance and are shared by all of
     * them.
     */
    companion object {

        private var TAG = "JoinActivity"
        private const val APP_NAME = "APP_NAME"
        private var meeting_id: String? = null
        private var meeting_name: String? = null
        /**
         * Set in onCreate from the intent extra and read when the meeting is created and named.
         */
        private var originBean: Contacts? = null
        private var _context: Application? = null
        private var _context_this: Context? = null
        /**
         * Guards the one-time start in onCreate and is reset in onDestroy.
         */
        private var once_meeting: Boolean? = false

        /**
         * Only stores the two contexts for later use by getContext; despite its name, it starts
         * nothing.
         */
        @JvmStatic
        fun startActivity(context: Context, appId: Application) {
            _context = appId
            _context_this = context
        }

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Returns the Application stored by startActivity(context, appId), and throws if that was
         * never called.
         */
        fun getContext(): Context {
            return _context!!
        }
    }


}
