/*
 * Lets one object stand in for many callback types. It stores three untyped values plus an id, and
 * each interface method casts them to what its target expects, then forwards them with its own
 * arguments. Only apply() reads id; the other methods ignore it, so the stored values must match
 * whichever interface the instance is actually handed to. Nothing is checked at construction, so a
 * wrong type fails as a cast error only when the callback runs.
 */
package unnamed

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.transition.Transition

import com.misadex.download.ipc.DownloadApiActorImpl
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.thememanager.LandingPageActivity
import com.hihonor.hianalytics.hnha.d0
import com.hihonor.hianalytics.hnha.s0
import com.hihonor.hianalytics.threads.Function1
import com.hihonor.hianalytics.threads.a_2
import com.wx.desktop.support.actor.api.SdkActor

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import yads.bo2
import yads.jd1
import yads.t72
import yads.tp1

// Shared callback object: each interface method forwards the captured values; apply() picks its target by id.
class ActionDispatcher(
    @JvmField val first: Any,
    @JvmField val id: Int,
    @JvmField val second: Any,
    @JvmField val third: Any
) : ProtoCallbacks.Callback, DefaultTrackSelector.TrackInfo.Factory, EmitterSource, CallbackRegistry.Listener,
    TabLayoutMediator.TabConfigurationStrategy, Publisher, Function1, bo2, tp1 {
    /**
     * A null value fails the cast to non-null String before jd1.a is reached.
     */
    override fun a(value: Any?) {
        val callback = this.third as (String?) -> Unit
        val text = value as String
        jd1.a(first as jd1, second as String, callback, text)
    }

    override fun subscribe(emitter: Emitter?) {
        val eventType = this.third as String
        DownloadApiActorImpl.registerListenerEmitter(first as DownloadApiActorImpl, second as String, eventType, emitter)
    }

    override fun a(obj: JSONObject?) {
        val countDownLatch = this.second as CountDownLatch
        val list = this.third as ArrayList<String>
        t72.a(first as t72, countDownLatch, list, obj)
    }

    /**
     * Field order differs here: the key comes from first and the SdkActor from second.
     */
    override fun subscribe(emitter: SingleEmitter2?) {
        val value = this.third as String
        val key = this.first as String
        SdkActor.runSdkRoleSettle(second as SdkActor, key, value, emitter)
    }

    /**
     * Ids 6, 7 and 8 pick d0 methods that differ in the type of third (String, Map, List). Any
     * other id, for example 0, goes to s0.n with first cast to a String.
     */
    override fun apply(): Any? = when (id) {
        6 -> {
            val value = this.third as String
            d0.f(first as d0, second as String, value)
        }
        7 -> {
            val values = this.third as Map<String, Any?>
            d0.k(first as d0, second as String, values)
        }
        8 -> {
            val items = this.third as List<Any?>
            d0.j(first as d0, second as String, items)
        }
        else -> {
            val task = this.third as Runnable
            s0.n(first as String, second as a_2, task)
        }
    }

    /**
     * Returns whatever list DefaultTrackSelector.j builds; the index, group and supports array
     * pass through unchanged.
     */
    override fun create(i: Int, group: MediaTrackGroup, supports: IntArray?): List<*> {
        val value = this.third as String
        return DefaultTrackSelector.j(first as DefaultTrackSelector.Parameters, second as String, value, i, group, supports)
    }

    /**
     * The analytics listener arrives as the argument, while the event time, format and reuse
     * evaluation come from the stored fields.
     */
    override fun invoke(target: Any?) {
        val listener = target as AnalyticsListener
        androidx.media3.exoplayer.analytics.a_2.x(
            first as AnalyticsListener.EventTime,
            second as Format,
            third as DecoderReuseEvaluation,
            listener
        )
    }

    override fun onCancel() {
        val r = this.third as Runnable
        androidx.transition.c.d(first as Runnable, second as Transition, r)
    }

    /**
     * Ref.IntRef is a mutable box, so whoever built this object with the same reference sees any
     * change configureTab makes to it.
     */
    override fun onConfigureTab(tab: TabLayout.Tab?, i: Int) {
        val j = this.third as Ref.IntRef
        LandingPageActivity.configureTab(first as List<Any?>, second as LandingPageActivity, j, tab, i)
    }
}
