package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.entity.ThemeImage

/** Points this local wallpaper's cover at its cached preview (or its own file). */
fun WallPaperInfo.convertLocalPreview() = WallpaperUtils2.convertLocalPreview(this)

/** Binds a local static wallpaper row of this list: rounded like the list's grid, cover from [info]. */
fun RecyclerView.bindLocalStaticWallpaper(holder: BaseViewHolder, info: WallPaperInfo) {
    val imageView = holder.itemView.findViewById<ThemeImage>(R.id.wallpaper_image) ?: return
    imageView.setCornerRadius(ThemeItemViewBinder.getImageCorner(this))
    ThemeHelper.dealLayoutParams(imageView, R.dimen.theme_item_height_local_theme)
    imageView.setNeedUpdate(info.isUpdateable)
    GlideImageUtils.setImageView(imageView, info.coverUrl, 0, 0)
}
