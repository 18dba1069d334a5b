/*
 * Handler that RingtoneFragment builds with the looper of the thread constructing it. For messages
 * with what 1 (an unplayable ringtone) it calls AudioManager.abandonAudioFocus with a null
 * listener, then passes the Uri in msg.obj to RingtoneFragment.dispatchNotValidRingtone.
 */
package com.hihonor.android.thememanager.ringtone;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogUtil;

@NBSInstrumented
class RingtoneResultHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Fixed at construction; the fragment passes itself from its own field initializer.
     */
    final RingtoneFragment owner;

    RingtoneResultHandler(RingtoneFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 释放音频焦点
            if (owner.getActivity() != null && (!owner.getActivity().isFinishing()
                    || !owner.getActivity().isDestroyed())) {
                owner.getActivity().getSystemService(AudioManager.class).abandonAudioFocus(null);
            }
            Uri ringtoneUri;
            Object uriObject = msg.obj;
            // A null or non-Uri obj is only logged, leaving the fragment's lists and
            // isValidRingtone unchanged.
            if (uriObject instanceof Uri) {
                ringtoneUri = (Uri)uriObject;
                RingtoneFragment.dispatchNotValidRingtone(owner, ringtoneUri);
            } else {
                LogUtil.info("RingtoneFragment", "handleMessage NOT_SUPPORT_RINGTONE uri is null.");
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
