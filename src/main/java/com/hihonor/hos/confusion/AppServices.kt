package com.hihonor.hos.confusion

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.hihonor.hosmananger.aidl.ISDKServiceInterface
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.EnqueueRequest
import unnamed.HosLogger
import unnamed.HosSdkUtil

/**
 * Dispatcher of the commands for the HOS manager service. Commands enqueued before the service is
 * bound wait in order and are sent once it connects; each is run by RemoteCommandCoroutine on one
 * background thread, so they reach the service in the order they were enqueued.
 */
class AppServices {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val pending = ArrayList<EnqueueRequest>()
    private var service: ISDKServiceInterface? = null
    private var connection: ServiceConnection? = null

    /**
     * Sends the command, or keeps it until the service connects. With bindIfNeeded, a missing
     * binding is started from the context that HosGlobal.init stored.
     */
    fun enqueue(request: EnqueueRequest, bindIfNeeded: Boolean) {
        val bound: ISDKServiceInterface?
        synchronized(this) {
            bound = service
            if (bound == null) {
                pending.add(request)
            }
        }
        if (bound != null) {
            executor.execute { RemoteCommandCoroutine(bound, request).execute() }
        } else if (bindIfNeeded) {
            bind(HosGlobal2.instance.context)
        }
    }

    @Synchronized
    private fun bind(context: Context?) {
        if (context == null || connection != null) {
            return
        }
        // (service action, package) of whichever HOS manager service the device has.
        val target = HosSdkUtil.instance.resolveHosService(context)
        if (target.first.isEmpty()) {
            HosLogger.logWarning("AppServices->bind:%s", "no hos service")
            return
        }
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val remote = ISDKServiceInterface.Stub.asInterface(binder)
                val queued: List<EnqueueRequest>
                synchronized(this@AppServices) {
                    service = remote
                    queued = ArrayList(pending)
                    pending.clear()
                }
                queued.forEach { request -> executor.execute { RemoteCommandCoroutine(remote, request).execute() } }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                synchronized(this@AppServices) {
                    service = null
                }
            }
        }
        val intent = Intent(target.first).setPackage(target.second)
        val bound = try {
            context.applicationContext.bindService(intent, conn, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            HosLogger.logWarning("AppServices->bind:%s", e.toString())
            false
        }
        if (bound) {
            connection = conn
        }
    }

    /**
     * Drops the binding; commands still waiting are dropped with it.
     */
    @Synchronized
    fun unbind(context: Context?) {
        val conn = connection ?: return
        connection = null
        service = null
        pending.clear()
        try {
            context?.applicationContext?.unbindService(conn)
        } catch (e: IllegalArgumentException) {
            HosLogger.logWarning("AppServices->unbind:%s", e.toString())
        }
    }

    companion object {
        val instance: AppServices by lazy { AppServices() }

        fun get(): AppServices = instance
    }
}
