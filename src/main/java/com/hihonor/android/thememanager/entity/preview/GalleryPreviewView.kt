package com.hihonor.android.thememanager.entity.preview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Pages through the previews of a resource (pictures or videos), one PreviewView a page. load
 * replaces the pages; the callback set with setOnResLoaded runs each time a page's picture or
 * video frame has loaded.
 */
class GalleryPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager: ViewPager2? = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The adapter of the last load, or null before the first one. */
    var previewAdapter: PreviewAdapter? = null
        private set

    private var onResLoaded: (() -> Unit)? = null

    fun setOnResLoaded(listener: () -> Unit) {
        onResLoaded = listener
    }

    fun load(list: List<PreviewData>?) {
        val adapter = PreviewAdapter(list.orEmpty().toMutableList()) { onResLoaded?.invoke() }
        previewAdapter = adapter
        viewPager?.adapter = adapter
    }

    fun load(info: IPreviewInfo?) {
        load(info?.getPreviewList())
    }

    /** Binds each preview to a full-size PreviewView; data may be changed, then notified. */
    class PreviewAdapter(
        val data: MutableList<PreviewData>,
        private val onResLoaded: () -> Unit
    ) : RecyclerView.Adapter<PreviewAdapter.PreviewHolder>() {

        class PreviewHolder(val previewView: PreviewView) : RecyclerView.ViewHolder(previewView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
            val view = PreviewView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return PreviewHolder(view)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            holder.previewView.load(data[position], onResLoaded)
        }
    }
}
