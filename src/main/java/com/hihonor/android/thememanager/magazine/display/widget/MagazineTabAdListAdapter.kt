/*
 * Binds MagazinePictureBean items to the same magazine_item_detail_list rows, and fills them the
 * same way as MagazineDetailListAdapter. Each row gets a preview image chosen by MagazineUtil and
 * loaded through GlideImageUtils, plus the title, description and supplier text.
 */
package com.hihonor.android.thememanager.magazine.display.widget

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import com.hihonor.android.thememanager.magazine.util.MagazineUtil

import unnamed.GlideImageUtils

class MagazineTabAdListAdapter :
    BaseQuickAdapter<MagazinePictureBean, BaseViewHolder>(R.layout.magazine_item_detail_list) {
    /**
     * The base adapter calls this with the bean for each bound position.
     */
    override fun convert(holder: BaseViewHolder, data: MagazinePictureBean) {
        GlideImageUtils.setImageView(
            holder.getView<ImageView>(R.id.img_magazine_item), MagazineUtil.chooseListPrePictureUrl(data), 0, 0
        )
        holder.setText(R.id.text_magazine_detail_item_title, data.title)
        holder.setText(R.id.text_magazine_detail_item_description, data.description)
        holder.setText(R.id.text_magazine_detail_item_supplier, data.supplier)
    }
}
