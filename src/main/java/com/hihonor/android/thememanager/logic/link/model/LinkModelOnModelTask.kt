/*
 * A device without online theme support, a null input, or a uri failing ExternalHelper.verify ends
 * with finish; otherwise the link is parked under signPath and the sign step is requested.
 */
package com.hihonor.android.thememanager.logic.link.model

import android.net.Uri
import com.hihonor.android.thememanager.logic.link.mate.LinkData
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import kotlinx.coroutines.delay
import unnamed.MobileInfo
import unnamed.Logger

internal suspend fun LinkModel.onModelTask(input: Uri?)
{
	if (!MobileInfo.deviceSupportOnlineTheme() || input == null || !ExternalHelper.verify(input))
	{
		Logger.info("CountActivity_TAG", "onModelTask finish")
		this._finish.emit("")
		return
	}
	delay(5)
	onLoading(true)
	linkData = LinkData(input, this.signPath, null)
	Logger.info("LinkModel", "onModelTask checkStart")
	this._checkSign.emit("")
}
