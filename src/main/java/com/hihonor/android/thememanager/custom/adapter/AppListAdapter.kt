/*
 * Shows a grid of apps, each with its name and an icon. A selected app's icon is loaded from its
 * custom icon path; any other app's icon comes from the shared CustomSource drawable cache, keyed
 * by package name. Clicks go to the ItemViewModel, with a one-second lock shared by every item to
 * drop repeated taps.
 */
package com.hihonor.android.thememanager.custom.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import com.hihonor.android.thememanager.custom.model.ItemViewModel
import com.hihonor.android.thememanager.custom.source.CustomSource
import com.hihonor.android.thememanager.databinding.ItemCustomIconsBinding
import com.hihonor.themes.imageloader.loadDrawableImage
import com.hihonor.themes.imageloader.loadUriImage

class AppListAdapter(
    private val appList: List<CustomAppInfo>,
    private val itemViewModel: ItemViewModel
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    private val packageManager = ThemeManagerApp.getApp().packageManager
    /**
     * One flag shared by every holder, so a click on any item blocks clicks on all items until the
     * delayed reset runs.
     */
    private var isClickable = true
    /**
     * Bound to the main looper so the reset runs on the same thread as the click listener.
     */
    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("ResourceType")
    inner class AppViewHolder(private val binding: ItemCustomIconsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(appInfo: CustomAppInfo) {
            binding.appInfo = appInfo
            binding.appIconImage.setCornerRadius(18f)
            binding.nameText.text = appInfo.appName
            // A null isSelect counts as not selected and falls back to the cached icon.
            if (appInfo.isSelect == true) {
                binding.appIconImage.loadUriImage(
                    Uri.parse(appInfo.customIconPath),
                    R.color.transparent, R.color.transparent
                )
            } else {
                binding.appIconImage.loadDrawableImage(
                    CustomSource.localAppIconDrawable[appInfo.packageName],
                    R.color.transparent, R.color.transparent
                )
            }
            binding.root.setOnClickListener {
                if (isClickable) {
                    isClickable = false
                    itemViewModel.onItemClicked(appInfo)
                    // Re-enables clicks 1000 ms later; taps during that window are ignored rather
                    // than queued.
                    handler.postDelayed({ isClickable = true }, 1000)
                }
            }
            // Applies the appInfo binding now rather than on the next frame, so a recycled view
            // does not briefly show the previous item.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = ItemCustomIconsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // Writes the position into the shared list item itself, so each item records where it was
        // last bound.
        appList[position].itemPosition = position
        holder.bind(appList[position])
    }

    override fun getItemCount() = appList.size
}
