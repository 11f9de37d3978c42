/*
 * Drives FileManagerActivity and FileShowActivity under Robolectric against SpeakerFtpServer
 * serving its sample folder. setUp signs in, loads the devices, marks the speaker online and
 * starts that server, and the album folder is where the tests check results on disk. Most tests
 * skip the channel and hand ChannelMessageDispatcher an "ftp_server" message carrying the server's
 * answer. waitFor then idles the main looper and runs the services the screens start until the
 * list holds the expected files. One test uses the real channel through SpeakerBroker and
 * SpeakerStub, and every activity built is recorded so tearDown can destroy those still alive.
 */
package com.qualerix.mobile.filemanager

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.ChannelMessageDispatcher
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.model.ChannelDeviceBean
import com.qualerix.mobile.core.channel.model.ChannelMessageBean
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.mTaskMap
import com.qualerix.mobile.core.device.removeTask
import com.qualerix.mobile.filemanager.model.FileItemBean
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerBroker
import com.qualerix.stubs.speaker.SpeakerFtpServer
import com.qualerix.stubs.speaker.SpeakerStub
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.FutureTask
import org.eclipse.paho.android.service.MqttService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The file manager against the speaker's FTP server stand-in (speaker 0501A1B2C3 of user 20001,
 * files: birthday.mp4, garden.jpg, sunrise.jpg with their thumbnails).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileManagerActivityTest {

    private val deviceId = "0501A1B2C3"
    private lateinit var album: File
    /**
     * Controllers of every activity started by start, kept so that tearDown can destroy them.
     */
    private val activities = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        // the thumbnails load through Fresco, whose SoLoader wants a native library folder
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        // The image loader has to be set up before any screen binds thumbnails.
        ImageLoad.initialize(app)
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        // The file manager stays open only for a speaker it sees as online;
        // offlineSpeakerClosesTheScreenWithItsMessage sets the opposite.
        RKDeviceCenter.instance.getDevice(deviceId, "T100")!!.state = DeviceState.ONLINE
        val server = SpeakerFtpServer.start(SpeakerFtpServer.sampleFolder())
        // The folder behind the server's album path, where tests check that uploads, downloads and
        // deletes reached the speaker side.
        album = File(server.root, SpeakerFtpServer.ALBUM)
    }

    @After
    fun tearDown() {
        // a screen left alive would take the next test's events
        activities.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        SpeakerFtpServer.stop()
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        // setup() runs create, start and resume, so the screen has already asked for its data when
        // start returns.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities.add(controller)
        return controller.get()
    }

    /** Opens the file manager and hands it the speaker's answer the way the channel does. */
    private fun open(answer: String): FileManagerActivity {
        val activity = start(FileManagerActivity::class.java)
        // Built the way the channel delivers a message, with the speaker as source, so the screen
        // gets its answer without a broker.
        ChannelMessageDispatcher.handleMessage(ChannelMessageBean.builder().topic("ftp_server").text(answer)
            .sourceDevice(ChannelDeviceBean.builder().deviceId(deviceId).build()).build())
        return activity
    }

    /** The channel's service runs only where a broker is up; the file services always run. */
    private var runChannel = false
    /**
     * Channel services that waitFor started, kept so the channel test can destroy them in its
     * finally.
     */
    private val channelServices = mutableListOf<ServiceController<out Service>>()

    /** Runs the main looper and the services that the screens start until done. */
    @Suppress("UNCHECKED_CAST")
    private fun waitFor(done: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + 15_000
        // Each pass idles the main looper and then drains every queued service start; file manager
        // services are always built and started, others only when runChannel is set.
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                // nextStartedService has already taken the intent off the queue, so a skipped
                // channel service is never started later either.
                if (!runChannel && !intent.component!!.className.startsWith("com.qualerix.mobile.filemanager.")) continue
                val cls = Class.forName(intent.component!!.className) as Class<out Service>
                val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1)
                // Only non-file services are kept, since only the channel test needs to tear them
                // down.
                if (!intent.component!!.className.startsWith("com.qualerix.mobile.filemanager.")) channelServices.add(service)
            }
            // Fails after 15 s instead of hanging; the 20 ms sleep gives the FTP transfers time to
            // progress between checks.
            if (System.currentTimeMillis() > end) fail("not reached within 15 s")
            Thread.sleep(20)
        }
    }

    private fun list(activity: Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.filemanager_main_rv)
        // Measured and laid out at 1080 by 1920 so the rows exist as children for clicks and
        // childCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(activity: Activity): List<FileItemBean> =
        (list(activity).adapter as com.chad.library.adapter.base.BaseQuickAdapter<FileItemBean, *>?)?.data ?: emptyList()

    /**
     * The swipe layout's spinner shows a load in progress.
     */
    private fun refreshing(activity: Activity) =
        activity.findViewById<SwipeRefreshLayout>(R.id.filemanager_main_sLayout).isRefreshing

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }

    /** Taps "yes" in the shown confirmation. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loaded(answer: String = SpeakerFtpServer.answer()): FileManagerActivity {
        // The answer defaults to one describing the running server, and the wait ends at the three
        // sample files with the spinner stopped, the state most tests start from.
        val activity = open(answer)
        waitFor { items(activity).size == 3 && !refreshing(activity) }
        return activity
    }

    @Test
    fun speakerAnswersOverTheChannelAndItsFilesAreListedWithThumbnails() {
        val url = SpeakerBroker.start()
        val speaker = SpeakerStub.start(url, CoreTestSupport.USER_ID, deviceId, "T100")
        val app = RuntimeEnvironment.getApplication()
        val mqttService = Robolectric.setupService(MqttService::class.java)
        val bindIntent = Intent().setClassName(app, MqttService::class.java.name)
        // Registers the real MqttService's binder for its bind intent so the channel client can
        // bind to it here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
            ComponentName(app, MqttService::class.java), mqttService.onBind(bindIntent))
        // The channel connects to the broker just started, and the other addresses come from
        // StubServer.
        APPEnv.envImpl = object : StubEnv(StubServer.start()) {
            override fun channelConnectUrl() = url
        }
        ChannelCenter.instance.channelRegisterResult = ChannelRegisterResult().apply {
            username = CoreTestSupport.USER_ID; token = "t"
        }
        // Drops the client, the status and the cached publishes that an earlier test left, so the
        // channel connects afresh to this broker.
        ChannelCenter.instance.mqttClient = null
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        ChannelCenter.instance.publishCacheList?.clear()
        // Lets waitFor start the channel's service along with the file services.
        runChannel = true
        try {
            // the screen asks the speaker for its FTP server ({ftp:on}) and lists what it serves
            val activity = start(FileManagerActivity::class.java)
            waitFor { items(activity).size == 3 && !refreshing(activity) }

            assertEquals(listOf("birthday.mp4", "garden.jpg", "sunrise.jpg"), items(activity).map { it.imageName })
            // Type 2 for the video and 1 for each image.
            assertEquals(listOf(2, 1, 1), items(activity).map { it.type })
            // Thumbnails arrive after the list, so a separate wait checks that each local
            // thumbnail file exists.
            waitFor { items(activity).all { File(it.thumbsLocalPath).exists() } }
            assertEquals(3, list(activity).childCount)
        } finally {
            // the next test starts its own channel from idle
            channelServices.forEach { it.destroy() }
            speaker.stop()
            SpeakerBroker.stop()
            StubServer.pointApp()
        }
    }

    @Test
    fun emptyFolderShowsAnEmptyListWithoutSpinner() {
        // A fresh temporary folder serves no files at all.
        val empty = Files.createTempDirectory("speaker-empty").toFile()
        SpeakerFtpServer.start(empty)
        val activity = open(SpeakerFtpServer.answer())
        waitFor { !refreshing(activity) }

        assertEquals(0, list(activity).adapter!!.itemCount)
    }

    @Test
    fun wrongOrAbsentServerAnswerStopsTheSpinnerAndListsNothing() {
        // Binding port 0 takes a free port, and use closes it at once, so nothing is listening
        // there when the screen connects.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        // Only the port is rewritten, so the answer stays valid JSON; "{}" then covers an answer
        // that names no server at all.
        val wrong = SpeakerFtpServer.answer().replace(Regex("\"port\":\\d+"), "\"port\":$closedPort")
        for (answer in listOf(wrong, "{}")) {
            val activity = open(answer)
            // Right after the answer the screen is either still spinning or showing nothing, never
            // a list.
            assertTrue(refreshing(activity) || items(activity).isEmpty())
            waitFor { !refreshing(activity) }
            assertEquals(0, list(activity).adapter!!.itemCount)
            // Destroyed before the next answer so only the new screen takes the dispatched
            // message; removing it from activities keeps tearDown from handling it again.
            activities.removeAt(activities.size - 1).pause().stop().destroy()
        }
    }

    @Test
    fun offlineSpeakerClosesTheScreenWithItsMessage() {
        // Earlier tests' pings retry every 3 s and turn an offline speaker into a pinged one; a ping pending for the
        // speaker holds new ones back.
        val device = RKDeviceCenter.instance.getDevice(deviceId, "T100")!!
        val key = device.devicePrimaryKey.toString()
        // An empty FutureTask under the device's key takes the place of any real ping task, and
        // the finally removes it again.
        removeTask(key)
        mTaskMap[key] = FutureTask<Unit> {}
        try {
            device.state = DeviceState.OFFLINE
            val activity = start(FileManagerActivity::class.java)

            assertTrue(activity.isFinishing)
            assertEquals(activity.getString(R.string.action_item_device_offline), toast())
        } finally {
            mTaskMap.remove(key)
        }
    }

    @Test
    fun openedFileIsShownAndDownloaded() {
        val manager = loaded()
        // The third row is sunrise.jpg, and its click starts FileShowActivity for a result.
        list(manager).getChildAt(2).performClick()
        val show = shadowOf(manager).nextStartedActivityForResult.intent
        assertEquals(FileShowActivity::class.java.name, show.component!!.className)

        // The show page is started with that same intent, whose data extra carries the file.
        val activity = start(FileShowActivity::class.java, show)
        val item = show.getParcelableExtra<FileItemBean>("data")!!
        assertEquals("sunrise.jpg", item.imageName)
        // The file is absent before the download, so the byte check below proves the download
        // wrote it.
        assertFalse(File(item.imageLocalPath).exists())
        activity.onActionDownload()
        confirm()
        // The download asks for confirmation first, and the wait ends on the done toast.
        waitFor { toast() == activity.getString(R.string.fliemanager_action_download_done) }

        assertTrue(File(album, "sunrise.jpg").readBytes().contentEquals(File(item.imageLocalPath).readBytes()))
    }

    @Test
    fun uploadedFileJoinsTheListAndTheSpeaker() {
        val activity = loaded()
        // The title bar's right button opens the picker with ACTION_GET_CONTENT.
        activity.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "beach.jpg")
        // A copy of garden.jpg under a new name in the app cache serves as the picked photo.
        File(album, "garden.jpg").copyTo(photo, true)

        // The picker's result comes back to the activity as a file URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { toast() == activity.getString(R.string.fliemanager_action_upload_done) }

        // The upload is listed first, making four, and the album holds identical bytes under its
        // name.
        assertEquals("beach.jpg", items(activity)[0].imageName)
        assertEquals(4, items(activity).size)
        assertTrue(photo.readBytes().contentEquals(File(album, "beach.jpg").readBytes()))
    }

    @Test
    fun failedUploadSaysSoAndLetsUploadOpenThePickerAgain() {
        val activity = loaded()
        val upload = activity.findViewById<View>(R.id.common_titleBar_right_text)
        upload.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "beach.jpg")
        File(album, "garden.jpg").copyTo(photo, true)
        // the speaker's FTP server goes away before the file is sent
        SpeakerFtpServer.stop()

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Any toast ends the wait, so the failure text is then checked rather than assumed.
        waitFor { toast() != null }
        assertEquals(activity.getString(R.string.fliemanager_action_upload_failed), toast())

        upload.performClick()
        // A second tap must start the picker again after a failed upload.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun cancelledPickerLetsUploadOpenItAgain() {
        val activity = loaded()
        val upload = activity.findViewById<View>(R.id.common_titleBar_right_text)
        upload.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result carries no data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)

        upload.performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun deletedFilesLeaveTheListAndTheSpeaker() {
        val activity = loaded()
        // A long click checks the row, selecting garden.jpg for the delete action.
        list(activity).getChildAt(1).performLongClick()
        assertTrue(items(activity)[1].isCheck)
        activity.onActionDelete()
        confirm()
        // The list drops the file at confirmation, before the done toast shows the speaker has
        // removed it.
        assertEquals(listOf("birthday.mp4", "sunrise.jpg"), items(activity).map { it.imageName })
        waitFor { toast() == activity.getString(R.string.fliemanager_action_delete_done) }
        assertFalse(File(album, "garden.jpg").exists())
        // Its thumbnail under the THUMBS folder is removed too.
        assertFalse(File(album, SpeakerFtpServer.THUMBS + "/garden.jpg").exists())

        // deleting from the file's own page: the list drops it when the page returns
        list(activity).getChildAt(0).performClick()
        // The list starts the show page for a result; that intent opens the page here.
        val show = shadowOf(activity).nextStartedActivityForResult
        val page = start(FileShowActivity::class.java, show.intent)
        page.onActionDelete()
        confirm()
        // The page's result code and intent are handed back to the list by hand, as the platform
        // does when the page finishes.
        val result = shadowOf(page)
        assertTrue(page.isFinishing)
        shadowOf(activity).receiveResult(show.intent, result.resultCode, result.resultIntent)
        assertEquals(listOf("sunrise.jpg"), items(activity).map { it.imageName })
        // Removal on the speaker side completes after the list changes, so it is awaited.
        waitFor { !File(album, "birthday.mp4").exists() }
        // Only sunrise.jpg is left in the album, not counting names that start with a dot.
        assertEquals(listOf("sunrise.jpg"), album.list()!!.filter { !it.startsWith(".") })
    }
}
