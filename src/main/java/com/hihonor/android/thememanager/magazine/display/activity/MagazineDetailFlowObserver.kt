/*
 * Turns magazine detail emissions into the detail screen while the lifecycle owner is at least in
 * minActiveState. repeatOnLifecycle starts collecting on entering that state and cancels on
 * leaving it. It collects again on each re-entry, so the init calls below can run more than once.
 * An emission without data sends the activity to errorExit. Otherwise it fills pictures and web
 * content, optionally loads ads, and requests the tab's ad list.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineDetailBean
import com.hihonor.iap.framework.utils.JsonUtil
import kotlinx.coroutines.flow.Flow
import unnamed.Logger
import unnamed.LogConcatHelper

suspend fun MagazineDetailActivity.observeMagazineDetail(viewLifecycleOwner: LifecycleOwner, 
    minActiveState: Lifecycle.State, 
    magazineDetailStateFlow: Flow<Any?>) {
   viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        // The cast throws if the flow emits anything other than a MagazineDetailBean or null.
        magazineDetailStateFlow.collect{ magazineDetailBean ->
            val bean = magazineDetailBean as MagazineDetailBean?
            Logger.info(
                "MagazineDetailActivity_TAG",
                "magazineDetailStateFlow "
            )
            // Covers both a null emission and a bean whose data is null. return@collect skips only
            // this emission; the collector keeps running.
            if (bean?.data == null) {
                Logger.error(
                    "MagazineDetailActivity_TAG",
                    "get MagazinePictureBean is null"
                )
                errorExit()
                return@collect
            }

            bean.data?.let {
                Logger.error(
                    "MagazineDetailActivity_TAG",
                    "获取到详情 ${JsonUtil.toJson(it)}"
                )
                val title = it.title
                val pictures = it.pictures
                val contentUrl = it.contentUrl
                val supplier = it.supplier
                val description = it.description
                val anchor = it.anchor
                val developerId = it.developerId

                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "title $title"
                )
                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "pictures $pictures"
                )
                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "contentUrl $contentUrl"
                )
                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "supplier $supplier"
                )
                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "description $description"
                )
                Logger.info(
                    "MagazineDetailActivity_TAG",
                    "anchor $anchor"
                )
                LogConcatHelper.log("ccpid ", developerId, "MagazineDetailActivity_TAG")

                initMagazinePicture(it)
                initWeb(it)
                // Skips ads for a null id, an empty id and the literal "admin"; for example,
                // "admin" loads no ads but still fetches the tab list below.
                if (developerId != null && developerId != "" && developerId != "admin") {
                    initAds(developerId)
                }
                // Uses the detail's own channelType and falls back to the activity's channelType
                // when the detail's value is null.
                mViewModel.fetchCurTabAdList(it.channelType ?: channelType)
            }
        }
    }
}
