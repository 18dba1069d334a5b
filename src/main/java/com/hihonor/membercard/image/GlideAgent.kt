/*
 * Adapts Glide to the McImageAgent callback: loadImage builds one request from an McImageConfig
 * and adds a placeholder and a crop-plus-round transform only when those fields are set. It then
 * chooses a target. When an error background is configured, AgentTarget switches the view's
 * background between nothing and that resource, depending on whether a drawable arrived.
 */
package com.hihonor.membercard.image

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ImageViewTarget
import com.hihonor.membercard.callback.McImageAgent

class GlideAgent : McImageAgent {
    @SuppressLint("CheckResult")
    override fun loadImage(view: ImageView, config: McImageConfig) {
        val request = Glide.with(view.context)
            .load(config.url)
        if (config.placeHolder != 0) {
            request.placeholder(config.placeHolder)
        }
        if (config.roundRadius > 0f) {
            // The radius is truncated to whole pixels, so 8.7f becomes 8. CenterCrop runs first,
            // so the corners are rounded on the cropped image.
            request.transform(
                CenterCrop(),
                RoundedCorners(config.roundRadius.toInt())
            )
        }
        if (config.errorBackground != 0) {
            request.into(AgentTarget(view, config.errorBackground))
        } else {
            request.into(view)
        }
    }

    class AgentTarget(view: ImageView, private val resId: Int) : ImageViewTarget<Drawable>(view) {
        override fun setResource(resource: Drawable?) {
            // A null resource puts resId behind the view as its background, and any real drawable
            // removes it again, so the two never show together.
            resource?.also { view.background = null } ?: view.setBackgroundResource(resId)
            setDrawable(resource)
        }
    }
}
