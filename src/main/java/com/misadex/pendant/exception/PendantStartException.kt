package com.misadex.pendant.exception

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * 挂件启动异常
 */
class PendantStartException(
    override val message: String, val code: Int = -1, val extras: Bundle = bundleOf()
) : Exception(message)
