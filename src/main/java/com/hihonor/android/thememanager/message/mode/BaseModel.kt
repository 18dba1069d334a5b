package com.hihonor.android.thememanager.message.mode

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.hihonor.android.thememanager.message.IDataChangeListener

/**
 * A message source (downloads with updates, the message center): its type, a refresh, its count
 * of unconsumed messages and the listener told of changes. Work of the models is posted to
 * MODE_HANDLER, on the main thread.
 */
abstract class BaseModel<T> {
    protected var mListener: IDataChangeListener? = null

    /** How many messages of this source are not consumed yet (shown as a count). */
    var unConsumerCount: Int = 0

    abstract fun getType(): Int

    protected abstract fun refresh()

    abstract fun registerMessageChangeListener(context: Context, listener: IDataChangeListener?)

    abstract fun onDestroy()

    companion object {
        val MODE_HANDLER = Handler(Looper.getMainLooper())
    }
}
