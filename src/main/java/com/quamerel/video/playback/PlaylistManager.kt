/*
 * Keeps an ordered playlist of MediaItems plus a pointer to the current one, which getCurrent
 * lazily sets to the first item. Most changes to the list log the new contents and invoke
 * playerManager.onPlayListUpdated. Changing only the current item does not notify, and update
 * returns early without notifying when cleared. Removing the current item while the player is
 * paused or playing goes through playerManager.stop. Next and previous navigation wrap around only
 * when isLoopAll is set.
 */
package com.quamerel.video.playback

import com.quamerel.video.data.MediaUri
import com.misadex.modulecomponent.ModuleSharedComponents
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "VP:Playlist"


/**
 * @property playlist 播放队列
 */
class PlaylistManager(private val playerManager: PlayerManager) {

    /**
     * Null until an item is chosen or after update clears the list.
     */
    private var current: MediaItem? = null

    /**
     * getCurrent throws only for an empty playlist, so null here means an empty list. On a
     * non-empty list this call also makes the first item current if none was set.
     */
    fun getCurrentOrNull(): MediaItem? {
        return try {
            getCurrent()
        } catch (_: IllegalStateException) {
            null
        }
    }



    /**
     * Read by getNextOrNull and switchToPreviousOrNull to decide whether to wrap around the ends.
     */
    @JvmField
    @Volatile
    var isLoopAll = false

    /**
     * Every write copies the backing array, so reads and iteration from other threads see a
     * consistent snapshot without locking.
     */
    internal val playlist: CopyOnWriteArrayList<MediaItem> = CopyOnWriteArrayList<MediaItem>()


    /**
     * Returns -1 for an empty playlist. Otherwise it returns 0 if nothing was current, since
     * getCurrentOrNull picks the first item.
     */
    fun getCurrentIndex(): Int {
        val mediaItem = getCurrentOrNull() ?: return -1
        return playlist.indexOf(mediaItem)
    }


    fun getSize(): Int {
        return playlist.size
    }

    fun isEmpty(): Boolean {
        return playlist.size == 0
    }


    /**
     * Wraps the URI in a new MediaItem each time, so the same URI can appear more than once.
     */
    fun addMediaFile(mediaUri: MediaUri): MediaItem {
        val element = MediaItem(mediaUri)
        playlist.add(element)
        ModuleSharedComponents.logger.i(TAG, "addMediaFile, [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
        return element
    }

    /**
     * pos must be within 0..size, otherwise the list throws IndexOutOfBoundsException.
     */
    fun addItemAtPosition(pos: Int, mediaItem: MediaItem) {
        playlist.add(pos, mediaItem)

        ModuleSharedComponents.logger.i(TAG,"addItemAtPosition [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }

    fun addItemsAtPosition(pos: Int, items: List<MediaUri>) {
        playlist.addAll(pos, items.map { MediaItem(it) })

        ModuleSharedComponents.logger.i(TAG,"addItemsAtPosition $pos [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }

    /**
     * Matches on file path only, ignoring type, and returns -1 if nothing matches.
     */
    fun findMediaItemIndex(path: String): Int {
        return playlist.indexOfFirst { it.mediaUri.filePath == path }
    }

    /**
     * Index of [media], falling back to the first item with the same file path and type.
     */
    fun getIndex(media: MediaItem): Int {
        val index = playlist.indexOf(media)
        if (index >= 0) {
            return index
        }
        val filePath = media.mediaUri.filePath
        // Returns -1 when neither equality nor path-plus-type finds a match.
        return playlist.indexOfFirst {
            it.mediaUri.filePath == filePath && it.mediaUri.type == media.mediaUri.type
        }
    }


    /**
     * Strict equality only, with none of getIndex's fallback.
     */
    fun indexOfMediaItem(media: MediaItem): Int {
        return playlist.indexOf(media)
    }


    /**
     * Throws if pos is out of range. If the removed item was current, current becomes null when
     * the list is now empty; otherwise a replacement is chosen through switchToNextOrNull.
     */
    fun removeMediaAt(pos: Int) {
        val mediaItem = playlist.removeAt(pos)
        if (mediaItem == current) {
            if (playlist.isEmpty()) current = null else switchToNextOrNull()
        }
        ModuleSharedComponents.logger.i(TAG,"removeMediaAt $pos=>$mediaItem, [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }

    /**
     * When the item is current and the player is paused or playing, removal is deferred into the
     * stop callback. That callback then advances with tryPlayNext and notifies, so the list is
     * unchanged when this method returns. Otherwise every equal entry is removed at once.
     */
    fun remove(item: MediaItem) {
        if (current == item) {
            if (playerManager.isPaused || playerManager.isPlaying) {
                playerManager.stop("remove current item.", callback = {
                    playlist.removeIf { it == item }
                    playerManager.tryPlayNext()
                    ModuleSharedComponents.logger.i(TAG,
                            "remove current item, after stop. [PlayListChanged]  $playlist")
                    playerManager.onPlayListUpdated?.invoke()
                })
                return
            }
        }
        playlist.removeIf { it == item }
        ModuleSharedComponents.logger.i(TAG,"remove item [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }

    /**
     * to indexes the list after removal. For example, [A,B,C] with from 0 and to 2 becomes [B,C]
     * and then [B,C,A].
     */
    fun moveItemPosition(from: Int, to: Int) {
        val remove = playlist.removeAt(from)
        playlist.add(to, remove)
        ModuleSharedComponents.logger.i(TAG,"moveItemPosition from = $from, to = $to, from=$remove, [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }

    /**
     * Sets current without checking that the item is in the playlist, and does not notify.
     */
    fun setCurrentMediaItem(media: MediaItem) {
        current = media
        ModuleSharedComponents.logger.i(TAG,"setCurrentMediaItem: current=$current")
    }


    /**
     * A non-empty list replaces the contents and resets current. An empty list clears everything
     * and returns before the update callback.
     */
    fun update(mediaUris: List<MediaUri>) {
        if (mediaUris.isNotEmpty()) {
            val elements = mediaUris.map { mediaUri: MediaUri -> MediaItem(mediaUri) }
            current = null
            playlist.clear()
            playlist.addAll(elements)
            ModuleSharedComponents.logger.i(TAG,"[PlayListChanged] playlist=$playlist")
        } else {
            playlist.clear()
            current = null
            ModuleSharedComponents.logger.i(TAG,"[PlayListChanged] cleared. current= null")
            return
        }
        playerManager.onPlayListUpdated?.invoke()
    }

    /**
     * The current-item check compares whole MediaUris, while removal matches by file path and
     * type. Stop is called without a callback, so removal proceeds immediately.
     */
    fun removeMediaFile(mediaUri: MediaUri) {
        ModuleSharedComponents.logger.i(TAG,"[update] remove uri")
        if (current?.mediaUri == mediaUri
            && (playerManager.isPaused || playerManager.isPlaying)
        ) {
            playerManager.stop("remove current item.")
        }
        playlist.removeIf { media ->
            media.mediaUri.filePath == mediaUri.filePath && media.mediaUri.type == mediaUri.type
        }
        ModuleSharedComponents.logger.i(TAG,"removeMediaFile: [PlayListChanged]  $playlist")
        playerManager.onPlayListUpdated?.invoke()
    }


    @Throws(IllegalStateException::class)
    fun getCurrentPlayingFile(): MediaUri {
        return getCurrent().mediaUri
    }

    /**
     * Side effect: on a non-empty list with no current item, this makes playlist[0] current.
     */
    @Throws(IllegalStateException::class)
    fun getCurrent(): MediaItem {
        if (playlist.isEmpty()) throw IllegalStateException("empty playlist!")
        else if (current == null) {
            current = playlist[0]
        }
        ModuleSharedComponents.logger.i(TAG,"getCurrent: current=$current")
        return current!!
    }

    /**
     * Returns false when nothing is current, and true only when current sits at the last index.
     */
    fun isEndOfPlayList(): Boolean {
        if (current == null) {
            ModuleSharedComponents.logger.w(TAG,"isEndOfPlayList: not playing, return default false")
            return false
        }
        val i = playlist.indexOf(current)
        return i == playlist.size - 1
    }

    /**
     * @return false if the playlist is empty or [pos] is out of range
     */
    fun setCurrent(pos: Int): Boolean {
        if (playlist.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG,"setCurrent: pos = $pos, but playlist is empty!!")
            return false
        }
        if (pos < 0 || pos > playlist.size - 1) {
            ModuleSharedComponents.logger.e(TAG,"setCurrent: pos = $pos, OUT OF RANGE: playlist size is ${playlist.size}")
            return false
        }
        current = playlist[pos]
        ModuleSharedComponents.logger.i(TAG,"setCurrent: current=$current")
        return true
    }

    /**
     * Throws IllegalStateException on an empty playlist, through getCurrent. Sets current to null
     * at the end of the list when isLoopAll is off.
     */
    fun switchToNextOrNull(): MediaItem? {
        current = getNextOrNull()
        ModuleSharedComponents.logger.i(TAG,"switchToNextOrNull: current=$current")
        return current
    }

    fun switchToPreviousOrNull(): MediaItem? {
        if (playlist.isEmpty()) return null
        // With no current item, index goes from -1 to -2, so it moves to the last item only when
        // looping. When current is at index 0 and looping is off, current stays unchanged and that
        // same item is returned.
        var index = current?.let { playlist.indexOf(it) }?:-1
        index -= 1
        if (index >= 0) {
            current = playlist[index]
        } else if (isLoopAll) {
            current = playlist.last()
        }
        ModuleSharedComponents.logger.i(TAG,"switchToPreviousOrNull current=$current")
        return current
    }

    fun switchToFirstOrNull(): MediaItem? {
        if (playlist.isEmpty()) return null
        current = playlist[0]
        ModuleSharedComponents.logger.i(TAG,"switchToFirstOrNull: current=$current")
        return current
    }

    /**
     * Example with three items and current at index 2: returns null when isLoopAll is off and
     * playlist[0] when it is on. current changes here only through getCurrent's lazy choice of the
     * first item.
     */
    internal fun getNextOrNull(): MediaItem? {
        current = getCurrent()
        val indexOf = playlist.indexOf(current)
        ModuleSharedComponents.logger.i(TAG,"getNextOrNull: current=$current, index=$indexOf, isLoopAll=$isLoopAll")
        if (indexOf < playlist.size - 1) return playlist[indexOf+1]
        return if (isLoopAll) playlist[0] else null
    }


    /**
     * Returns a new list of URIs, so later playlist changes do not affect it.
     */
    fun getPlaylistUris(): List<MediaUri> {
        return playlist.map { it.mediaUri }
    }
}
