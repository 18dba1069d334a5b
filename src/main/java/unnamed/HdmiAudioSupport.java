/*
 * Registers a receiver for HDMI audio plug broadcasts and holds the channel count reported to
 * callers. getAudioChannels returns 2 unless the detected device type is CTV. In that case it
 * returns the stored count, which starts at 2 and is changed through setAudioChannels.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzftr;

public final class HdmiAudioSupport {
    private static int audioChannels = 2;

    static void setAudioChannels(int audioChannels1) {
        audioChannels = audioChannels1;
    }

    public static void registerHdmiReceiver(@NonNull Context context) {
        String hdmiAudioPlug = "android.media.action.HDMI_AUDIO_PLUG";
        // 创建 IntentFilter 并添加 Action
        IntentFilter filter = new IntentFilter(hdmiAudioPlug);
        HdmiAudioReceiver receiver = new HdmiAudioReceiver();
        // 注册动态广播接收器
        context.registerReceiver(receiver, filter);
    }

    public static int getAudioChannels() {
        if (DeviceTypeDetector.getDeviceType() != zzftr.CTV) {
            return 2;
        }
        return audioChannels;
    }
}
