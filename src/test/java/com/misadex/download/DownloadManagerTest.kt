/*
 * Runs a real download through DownloadManager, with OkhttpDownloader and a Room record
 * repository, against a local HTTP server started for each test. The server serves a fixed 64 KiB
 * body, honours a single byte range and answers HEAD with headers only. The test sets up
 * Robolectric's network and storage shadows so the manager's connectivity and free-space checks
 * pass. It then enqueues one request, pumps the main looper until the listener reports, and checks
 * the outcome, the returned id and the file's bytes.
 */
package com.misadex.download

import android.app.Application
import android.app.usage.StorageStatsManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import com.misadex.download.data.DownloadConfig
import com.misadex.download.data.DownloadRequest
import com.misadex.download.data.db.DownloadDatabase
import com.misadex.download.logic.DownloadManager
import com.misadex.download.logic.api.impl.OkhttpDownloader
import com.misadex.download.logic.api.impl.RoomDownloadRecordRepository
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.StorageVolumeBuilder

/** The module's resource download, built as DownloadApiImpl builds it in the data process. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    /**
     * The values run modulo 251, so a part written at the wrong offset shows up as different
     * bytes.
     */
    private val body = ByteArray(64 * 1024) { (it % 251).toByte() }
    private lateinit var server: HttpServer

    @Before
    fun serve() {
        // Port 0 lets the OS pick a free port, which the test reads back later from
        // server.address.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/res.bin") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            var from = 0
            var to = body.size - 1
            if (range != null) {
                val (a, b) = range.removePrefix("bytes=").split("-")
                from = a.toInt()
                to = minOf(b.toInt(), to)
            }
            val part = body.copyOfRange(from, to + 1)
            ex.responseHeaders.add("Content-Length", part.size.toString())
            // For HEAD, a length of -1 tells HttpServer that no body follows, while Content-Length
            // still gives the size of the part.
            if (ex.requestMethod == "HEAD") {
                ex.sendResponseHeaders(200, -1)
            } else {
                // The status is 206 for a ranged request and 200 otherwise; the length passed
                // fixes the size of the body written next.
                ex.sendResponseHeaders(if (range != null) 206 else 200, part.size.toLong())
                ex.responseBody.use { it.write(part) }
            }
            ex.close()
        }
        server.start()
    }

    /**
     * A delay of 0 makes the server stop at once, so each test's port is freed.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun enqueuedRequestIsSavedWholeAndReported() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The module's shared components are set up with the application before any download class
        // is built.
        ModuleSharedComponents.initialize(app, null, null)
        // Robolectric's default active network lacks NET_CAPABILITY_INTERNET, and registering a
        // default-network callback does not call onAvailable as Android does; supply both.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are tied to the active network, which is the one the manager's check
        // reads.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Robolectric lists no storage volumes and no free bytes by default; the free-space check
        // reads the primary volume's.
        val volumeUuid = UUID.nameUUIDFromBytes("primary".toByteArray())
        // The primary volume's fs UUID comes from the same name-based UUID that keys the
        // free-space entry below, so the two match.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", app.filesDir, "internal", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setFsUuid(volumeUuid.toString()).build())
        // 1 shl 30 is 1 GiB free and 1 shl 32 is 4 GiB total, far more than the 64 KiB body.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(volumeUuid, 1L shl 30, 1L shl 32)
        val manager = DownloadManager(app, DownloadConfig(), OkhttpDownloader(),
            RoomDownloadRecordRepository(DownloadDatabase.getOrCreate(app)))
        // The callbacks exist only after the manager has been built, so they are called here.
        // toList takes a copy, so callbacks that register or unregister during onAvailable do not
        // disturb the loop.
        shadowOf(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
        val target = File(app.filesDir, "res.bin")
        val events = mutableListOf<String>()
        val listener = object : DownloadListener {
            override fun onProgress(downloadId: String, progress: Double, speed: Long) {}
            override fun onSuccess(downloadId: String) { events.add("success") }
            override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
                events.add("failure $errorCode $errorMessage")
            }
        }
        val url = "http://localhost:${server.address.port}/res.bin"
        // enqueue runs inside runBlocking and returns the request's id.
        val id = runBlocking {
            manager.enqueue(DownloadRequest(url, target.absolutePath, downloadListener = listener))
        }
        // Polls for up to 20 s. Idling the main looper each round runs posted listener calls, and
        // the sleep gives the download time to move on.
        val deadline = System.currentTimeMillis() + 20_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf("success"), events)
        // The id depends only on the url and the target path: a new request with the same two
        // values and no listener gets the same id.
        assertEquals(DownloadRequest(url, target.absolutePath).id, id)
        // The whole file must equal the served body, byte for byte.
        assertArrayEquals(body, target.readBytes())
    }
}
