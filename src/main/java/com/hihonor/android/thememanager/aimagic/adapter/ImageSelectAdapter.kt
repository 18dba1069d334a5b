/*
 * A RecyclerView adapter that shows shareable images and videos as selectable tiles, tracks which
 * positions are selected, and can render a chosen item into a separate container and capture it as
 * a bitmap. Binding sizes each tile and then does one of four things: plays the current video,
 * shows a cached thumbnail, extracts a thumbnail in the background, or loads the image. A click
 * toggles selection, refreshes only the selection icon through a payload, and may start a capture
 * when isDoShot approves. doCapture fills fullscreenShotContainer, captures it, and hands the
 * bitmap and path to onShotFinish. selectedPositions, videoThumbCache, imageLoadSuccess and
 * currentlyPlayingPosition are shared by binding, clicks and the playback controls.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.entity.preview.SimpleVideoView
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.themes.imageloader.onImageLoadListener
import com.hihonor.uikit.hwtextview.widget.HwTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * previouslySelectedPaths is turned into initial selected positions, and preloadedVideoThumbs is
 * copied into the thumbnail cache, so later changes to the caller's map are not seen.
 */
class ImageSelectAdapter(
    private val shareableItems: List<ShareableItem>,
    private val previouslySelectedPaths: List<String> = emptyList(),
    private val onSelectionChanged: (Set<Int>) -> Unit,
    private val isDoShot: (String) -> Boolean = { false },
    private val onShotFinish: suspend (Bitmap?, String) -> Unit = { _, _ -> },
    private val fullscreenShotContainer: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    preloadedVideoThumbs: Map<String, Bitmap> = emptyMap()
) : RecyclerView.Adapter<ResViewHolder>() {

    // Passed to AICloudShareUtils.captureView on every capture.
    val screen = ScreenUtils2.getScreenWidthAndHeight()

    // Keyed by item path. It is filled from the preloaded map and by background thumbnail
    // extraction, read during binding and capture, and emptied by clearCache.
    private val videoThumbCache: MutableMap<String, Bitmap> = mutableMapOf<String, Bitmap>().apply {
        putAll(preloadedVideoThumbs)
    }

    // Keyed by path. It becomes true once a thumbnail or image is shown and false on a load error,
    // and it has no entry until a load finishes. A click only triggers a capture when the entry is
    // true.
    val imageLoadSuccess = mutableMapOf<String, Boolean>()

    // The first video item starts playing; -1 when there is none
    private var currentlyPlayingPosition = 
        shareableItems.indexOfFirst { it.isVideo }

    // For each earlier path, the first item with that path is selected. Unknown paths are skipped
    // and repeats collapse in the set. For example, items [a, b, c] with earlier paths [c, x, c]
    // give {2}.
    val selectedPositions = mutableSetOf<Int>().apply {
        previouslySelectedPaths.forEach { path ->
            val index = shareableItems.indexOfFirst { item -> item.path == path }
            if (index != -1) {
                add(index)
            }
        }
    }

    // Set to true after the first successful background thumbnail extraction and never reset here.
    var isGetVideoThumb = false

    // Follows the set's insertion order, so paths come out in the order they were selected, after
    // any initial ones.
    val selectedImagePaths: List<String>
        get() = selectedPositions.map { shareableItems[it].path }

    val selectedShareableItems: List<ShareableItem>
        get() = selectedPositions.map { shareableItems[it] }

    override fun onBindViewHolder(holder: ResViewHolder, position: Int) {
        bindResItem(holder, position, shareableItems[position])
    }

    // toggleSelection sends a payload, so a selection change only redraws the icon and does not
    // reload the image or restart a video.
    override fun onBindViewHolder(
        holder: ResViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            updateSelectedState(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_select, parent, false)

        return ResViewHolder(view)
    }

    // Clears the playing index when its holder is recycled, so resumePlayback no longer rebinds
    // that position.
    override fun onViewRecycled(holder: ResViewHolder) {
        super.onViewRecycled(holder)
        
        if (holder.bindingAdapterPosition == currentlyPlayingPosition) {
            currentlyPlayingPosition = -1
        }

    }

    // Recycled thumbnails can't be drawn again, so this belongs where no tile or capture still
    // shows them.
    fun clearCache() {
        stopAllPlayback()
        
        for (bitmap in videoThumbCache.values) {
            bitmap.recycle()
        }
        videoThumbCache.clear()

    }

    override fun getItemCount(): Int {
        return shareableItems.size
    }

    // A path ending in .gif counts as an image even when isVideo is set. onCreateViewHolder
    // inflates the same layout for both types.
    override fun getItemViewType(position: Int): Int {
        return if (shareableItems[position].isVideo && !shareableItems[position].path.endsWith(".gif")) TYPE_VIDEO else TYPE_IMAGE
    }

    fun pauseAllPlayback() {
    }

    // A full rebind without a payload runs bindResItem again, which reloads the video for the
    // playing position.
    fun resumePlayback() {
        if (currentlyPlayingPosition >= 0) {
            notifyItemChanged(currentlyPlayingPosition)
        }
    }

    // No item is notified, so a video that is already bound keeps its state until it is next
    // bound.
    fun stopAllPlayback() {
        currentlyPlayingPosition = -1
    }

    // Expanded single-window screens get 270×270 dp tiles; all other cases get 188×370 dp.
    private fun bindResItem(holder: ResViewHolder, position: Int, item: ShareableItem) {
        val isExpand = ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(holder.itemView.context)
        var params = holder.itemContainer.layoutParams
        params.width = if (isExpand) dp2px(holder.itemView.context, 270f) else dp2px(holder.itemView.context, 188f)
        params.height = if (isExpand) dp2px(holder.itemView.context, 270f) else dp2px(holder.itemView.context, 370f)

        if (item.isVideo) {
            val thumbBitmap = videoThumbCache[item.path]
            // Only the playing position plays, and only when markPath is set; the cached
            // thumbnail, possibly null, is handed to the player.
            if (position == currentlyPlayingPosition && item.markPath != null) {
                holder.imageView.visibility = View.GONE
                holder.simpleVideoView.load(item.path, -1, null, thumbBitmap, false, true)
                imageLoadSuccess[item.path] = true
            } else {
                // Releases any player left on a reused holder before a still image is shown in its
                // place.
                holder.simpleVideoView.release()
                if (thumbBitmap != null) {
                    holder.imageView.setImageBitmap(thumbBitmap)
                    holder.imageView.visibility = View.VISIBLE
                    imageLoadSuccess[item.path] = true
                } else {
                    // Runs in the owner's lifecycleScope, so the extraction is cancelled when that
                    // lifecycle is destroyed.
                    lifecycleOwner.lifecycleScope.launch {
                        val bitmap = withContext(Dispatchers.IO) {
                            BitmapUtils3.getVideoThumb(item.path)
                        }
                        // Skip if the holder was rebound while the thumbnail loaded
                        if (holder.bindingAdapterPosition == position) {
                            if (bitmap != null) {
                                isGetVideoThumb = true
                                videoThumbCache[item.path] = bitmap
                                holder.imageView.setImageBitmap(bitmap)
                                holder.imageView.visibility = View.VISIBLE
                                imageLoadSuccess[item.path] = true
                            } else {
                                // If no frame could be extracted, the path is loaded as an
                                // ordinary image instead.
                                holder.imageView.visibility = View.VISIBLE
                                holder.imageView.loadImage(item.path, object : onImageLoadListener {
                                    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                                        imageLoadSuccess[item.path] = true
                                    }

                                    override fun onError(msg: String?) {
                                        imageLoadSuccess[item.path] = false
                                    }

                                    override fun onStart() {

                                    }
                                })
                            }
                        }
                    }
                }
            }
        } else {
            holder.imageView.loadImage(item.path, object : onImageLoadListener {
                override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                    imageLoadSuccess[item.path] = true
                }

                override fun onError(msg: String?) {
                    imageLoadSuccess[item.path] = false
                }

                override fun onStart() {
                }
            })
        }

        // The icon is refreshed on every full bind because the holder may have shown another
        // position before.
        updateSelectedState(holder, position)

        // The listener keeps the bind-time position, which stays valid because the item list is
        // never changed by this adapter.
        holder.itemView.setOnClickListener {
            toggleSelection(position)
            LogUtil2.info("ShareBottomSheetDialogFragment_TAG", "onClick position: $position imageLoadSuccess = ${imageLoadSuccess[item.path]}")
            // A capture only follows a click that selected the item, not one that cleared it.
            if (selectedPositions.contains(position) && 
                imageLoadSuccess[item.path] == true && 
                isDoShot(item.path)) {
                // post defers the capture to a later main-thread pass, after the click handling
                // has returned.
                holder.itemView.post {
                    // Only static images and videos without a mark are captured
                    if ((!item.isVideo && !item.path.endsWith(".gif"))
                        || (item.isVideo && item.markPath == null)) {
                        // For images, and for videos with no cached thumbnail, this is null, so
                        // doCapture loads the path instead.
                        val thumbBitmap = videoThumbCache[item.path]
                        doCapture(item.path, thumbBitmap)
                    }
                }
            }
        }
    }

    // Styles the subtitle in white with the system font file when it can be read, puts the picture
    // into fullImage, and captures the container after a post. The bitmap passed to onShotFinish
    // may be null.
    private fun doCapture(imagePath: String, videoBitmap: Bitmap?) {
        LogUtil2.info("ShareBottomSheetDialogFragment_TAG", "do shot image: $imagePath isVideo: ${videoBitmap != null}")
        val container = fullscreenShotContainer
        val sourceText = container.findViewById<HwTextView>(R.id.subtitleTextView)
        sourceText?.setTextColor(0xFFFFFFFF.toInt())
        
        val typeface = try {
            Typeface.createFromFile("system/fonts/HONORSansVFNormal.ttf")
        } catch (e: Exception) {
            LogHelper.logError("doCapture fontPath ${"system/fonts/HONORSansVFNormal.ttf"} error : ", e.message, "ShareBottomSheetDialogFragment_TAG")
            null
        }
        typeface?.let { sourceText.typeface = it }
        
        val fullImage = container.findViewById<ImageView>(R.id.fullImage)
        
        if (videoBitmap != null) {
            fullImage?.setImageBitmap(videoBitmap)
            container.post {
                // If the container has no view-tree lifecycle owner, no capture runs and
                // onShotFinish is not called.
                container.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    val bitmap = AICloudShareUtils.captureView(container, screen)
                    LogUtil2.info("ShareBottomSheetDialogFragment_TAG", "shot image: ${bitmap?.width}x${bitmap?.height}")
                    onShotFinish.invoke(bitmap, imagePath)
                }
            }
        } else {
            // The capture waits for a successful load. On an error, or when fullImage is absent,
            // onShotFinish is never called.
            fullImage?.let {
                it.loadImage(imagePath, object : onImageLoadListener {
                    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                        container.post {
                            container.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                val bitmap = AICloudShareUtils.captureView(container, screen)
                                LogUtil2.info("ShareBottomSheetDialogFragment_TAG", "shot image: ${bitmap?.width}x${bitmap?.height}")
                                onShotFinish.invoke(bitmap, imagePath)
                            }
                        }
                    }
                    override fun onError(msg: String?) {}
                    override fun onStart() {}
                }, false)
            }
        }
    }

    // The callback receives the live set itself, so it also sees later changes.
    private fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        onSelectionChanged(selectedPositions)
        notifyItemChanged(position, "selection_changed")
    }

    private fun updateSelectedState(holder: ResViewHolder, position: Int) {
        val isSelected = selectedPositions.contains(position)
        holder.selectedIcon.setImageResource(
            if (isSelected) R.drawable.image_selected_bg else R.drawable.image_unselected_bg
        )
    }

    companion object {
        /**
         * Values returned by getItemViewType.
         */
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }
}
