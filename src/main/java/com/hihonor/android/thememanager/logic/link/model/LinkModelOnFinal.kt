/*
 * Turns a checked LinkData into the Postcard that LinkModel's navigation flow hands to the UI,
 * pausing briefly first for one kind of settings request.
 */
package com.hihonor.android.thememanager.logic.link.model

import com.alibaba.android.arouter.facade.Postcard
import com.hihonor.android.thememanager.logic.link.mate.LinkData
import kotlinx.coroutines.delay
import unnamed.Logger
import com.alibaba.android.arouter.launcher.ARouter

internal suspend fun LinkModel.onFinal(link: LinkData)
{
	//来自设置的1004类型资源请求先短暂等待再跳转
	if ("1004" == link.external?.remoteType && "1" == link.external?.resType && "setting" == link.external?.from)
	{
		delay(100)
	}
	val path = link.path
	val uri = link.uri
	val external = link.external
	Logger.debug("LinkModel", "onFinal path = $path \n link,uri = $uri \n external = $external")
	// Null or third-party external data gets a bare Postcard for the path with url, from, channel
	// and dp_to_other extras. Otherwise, link.path replaces the uri's path, keeping the query, and
	// ARouter builds the Postcard.
	val postcard = when
	{
		//外部引流直接跳转
		external == null || external.isJumpToOtherParty ->
		{
			Postcard(link.path, null).apply {
				withParcelable("external_bean", link.external)
				withString("url", link.uri.toString())
				withString("from", link.external?.from)
				withString("channel", link.external?.channel)
				withBoolean("dp_to_other", true)
			}
		}

		else ->
			ARouter.getInstance().build(link.uri.buildUpon()?.path(link.path)?.build()).apply {
				withParcelable("external_bean", link.external)
			}
	}
	_navigation.emit(postcard)
}
