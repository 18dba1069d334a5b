/*
 * Watches the theme config content URI and, on each change, recounts pending updates and notifies
 * the registered listener through MODE_HANDLER. registerMessageChangeListener stores the context
 * and listener, creates the observer once and registers it. onDestroy unregisters that observer
 * and clears the listener. mContext is lateinit, so registration must come before onDestroy.
 */
package com.hihonor.android.thememanager.message.modeImpl

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.DeadSystemException

import com.hihonor.android.thememanager.message.IDataChangeListener
import com.hihonor.android.thememanager.message.mode.BaseModel

import unnamed.LogUtil
import unnamed.ThemeConfigDao

class DownloadUpdateModel: BaseModel<String>() {

    private val TAG = "DownloadUpdateModel"

    lateinit var mContext: Context
    private var contentObserver: ContentObserver? = null

    override fun getType(): Int {
        return 1
    }

    public override fun refresh() {
    }

    override fun registerMessageChangeListener(context: Context, listener: IDataChangeListener?) {
        mContext = context
        mListener = listener
        // The observer is built only once, so later registrations reuse the same instance.
        if (contentObserver == null) {
            // With a null Handler, onChange runs on a binder thread, and the work is posted to
            // MODE_HANDLER.
            contentObserver = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    LogUtil.info(TAG, "mRedPointObserver.onChange isSelfChange=$selfChange")
                    loadAllUpdateData()
                    super.onChange(selfChange)
                }
            }
        }
        val cr: ContentResolver
        if (contentObserver == null) {
            LogUtil.info(TAG, "contentObserver == null")
            return
        }
        cr = context.contentResolver

        // Passing true also reports changes to URIs beneath CONTENT_URI.
        cr.registerContentObserver(
            ThemeConfigDao.CONTENT_URI,
            true, contentObserver!!
        )
    }

    override fun onDestroy() {
        // Moving the observer into a local and nulling the field makes a second onDestroy skip
        // unregistering.
        var observer: ContentObserver? = null
        if (contentObserver != null) {
            observer = contentObserver
            contentObserver = null
        }
        val cr: ContentResolver? = mContext.applicationContext?.contentResolver
        if (observer != null && cr != null) {
            try {
                cr.unregisterContentObserver(observer)
            } catch (e: DeadSystemException) {
                LogUtil.error(TAG, LogUtil.printException(e))
            } catch (e: IllegalStateException) {
                LogUtil.error(TAG, LogUtil.printException(e))
            } catch (e: Exception) {
                LogUtil.error(TAG, LogUtil.printException(e))
            } finally {
                mListener = null
            }
        }
        // The listener is cleared even when no observer was registered.
        mListener = null
    }

    private fun loadAllUpdateData() {
        MODE_HANDLER.post {
            // This is checked when the task runs, because onDestroy may have cleared the listener
            // after the post.
            if (mListener != null) {
                unConsumerCount = ThemeConfigDao.queryAllUpdateNum()
                mListener?.update()
            }
        }
    }

}
