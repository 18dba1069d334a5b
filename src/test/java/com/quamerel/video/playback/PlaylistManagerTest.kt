/*
 * Checks that removing index 0 while it is the only and current item leaves PlayerManager with no
 * current media item and an empty playlist.
 */
package com.quamerel.video.playback

import android.app.Application
import com.quamerel.video.data.MediaUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistManagerTest {
    @Test
    fun removingTheOnlyItemWhileItIsCurrentEmptiesThePlaylist() {
        val player = PlayerManager(RuntimeEnvironment.getApplication())
        player.addMediaFile(MediaUri.createFromAssetsFile("clip.mp4"))
        // Adding a file to an empty playlist makes it current, which the removal then has to
        // clear.
        assertEquals("clip.mp4", player.currentMediaItem?.sampleUri)

        player.removePlaylistAt(0)

        assertNull(player.currentMediaItem)
        assertEquals(0, player.playListUris.size)
    }
}
