package com.qualerix.mobile.media.app.activity

import android.app.Application
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.appbase.widget.MediaPlayAlbum
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Playing on the speaker stand-in: a track tapped on an album page plays (the album's queue), the mini
 * player opens the player, whose pause, next and previous go through the cloud's
 * media control to the speaker, which reports its new state back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayV3ActivityTest {

    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun trackPlaysAndThePlayerPausesAndSkipsBothWaysOnTheSpeaker() {
        screens.withSpeakers()
        val speaker = screens.speaker("0501A1B2C3")
        val detail = screens.open(MediaDetailV3Activity::class.java, "qualerix://media/v3/detail?appId=music01&id=album-yhm&dataType=album")
        val list = detail.findViewById<RecyclerView>(R.id.media_v3_activity_detail_rv)
        screens.waitFor { texts(list).containsAll(listOf("晴天", "东风破", "三年二班")) }
        screens.tap(row(list, "东风破"))
        screens.waitFor { speaker.playState == "PLAYING" && speaker.playingTitle == "东风破" }

        // the page's mini player opens the player
        screens.tap(miniPlayer(detail.window.decorView)!!)
        val player = screens.follow(detail, MediaPlayV3Activity::class.java, "qualerix://media/v3/player")
        val song = player.findViewById<TextView>(R.id.media_play_songName)
        val pause = player.findViewById<TextView>(R.id.media_play_pauseIcon)
        screens.waitFor { song.text.toString() == "东风破" && pause.text.toString() == player.getString(R.string.icon_pause) }

        screens.tap(pause)
        screens.waitFor { speaker.playState == "PAUSED" && pause.text.toString() == player.getString(R.string.icon_play) }

        screens.tap(player.findViewById(R.id.media_play_nextIcon))
        screens.waitFor { speaker.playingTitle == "三年二班" && song.text.toString() == "三年二班" }
        assertEquals("PLAYING", speaker.playState)
        assertEquals(player.getString(R.string.icon_pause), pause.text.toString())

        // the music app plays in the planA style, whose centre-left button is previous
        val previous = player.findViewById<TextView>(R.id.media_play_centerLeftIcon)
        assertEquals(player.getString(R.string.icon_play_previous), previous.text.toString())
        screens.tap(previous)
        screens.waitFor { speaker.playingTitle == "东风破" && song.text.toString() == "东风破" }
    }

    private fun miniPlayer(v: View): MediaPlayAlbum? {
        if (v is MediaPlayAlbum) return v
        if (v is android.view.ViewGroup) (0 until v.childCount).forEach { i -> miniPlayer(v.getChildAt(i))?.let { return it } }
        return null
    }

    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
}
