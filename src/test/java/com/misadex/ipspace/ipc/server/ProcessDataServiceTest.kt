package com.misadex.ipspace.ipc.server

import com.wx.desktop.support.actor.api.PlatformApi
import io.reactivex.android.plugins.RxAndroidPlugins
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SpUtils

/**
 * The data process's IPC hub. The app asks (PlatformApi) over the bound ProcessDataService,
 * whose SDK actor answers from the data process's state (here: which task-wall task types the
 * settled role supports).
 */
@RunWith(RobolectricTestRunner::class)
class ProcessDataServiceTest {

    @After
    fun reset() = RxAndroidPlugins.reset()

    @Test
    fun taskTypeQueryIsAnsweredByTheDataProcess() {
        // The data process's main thread is a thread of its own here too (see DeepLinkActivityTest).
        DataProcessHost.bind()
        SpUtils.setCurrentTrainRoleId(7)

        val answer = runBlocking {
            PlatformApi.resolveTaskWallTaskTypesSupport("""{"taskTypes":["BIG_SHOW"," DRESS_UNLOCK ","SING"]}""")
        }
        val results = JSONObject(answer).getJSONArray("results")
        assertEquals(3, results.length())
        assertEquals("DRESS_UNLOCK", results.getJSONObject(1).getString("taskType"))
        assertTrue(results.getJSONObject(0).getBoolean("supported"))
        assertTrue(results.getJSONObject(1).getBoolean("supported"))
        // A task type the module doesn't know is answered unsupported.
        assertFalse(results.getJSONObject(2).getBoolean("supported"))

        // A role of the theme's sprite range (60001-60999) supports no task.
        SpUtils.setCurrentTrainRoleId(60005)
        val single = runBlocking { PlatformApi.isTaskWallTaskTypeSupported("""{"taskType":"BIG_SHOW"}""") }
        assertFalse(JSONObject(single).getBoolean("supported"))
    }
}
