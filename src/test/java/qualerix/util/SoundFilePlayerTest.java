/*
 * Checks that constructing a SoundFilePlayer creates exactly one MediaPlayer and that release()
 * leaves it in Robolectric's END state, the state a released MediaPlayer enters.
 */
package qualerix.util;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The player's MediaPlayer is given back when the player is done with. */
@RunWith(RobolectricTestRunner.class)
public class SoundFilePlayerTest {

    @Test
    public void releaseReleasesTheMediaPlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects each shadow as a MediaPlayer is constructed, so an extra
        // player would also show in the count.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SoundFilePlayer player = new SoundFilePlayer(AudioManager.STREAM_NOTIFICATION);
        player.release();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
