/*
 * Handler that runs a FileChannel's work on the Looper it is given. Message 0 calls flush and then
 * posts itself again, so a single first send starts a repeating flush loop. Message 1 calls input
 * once. Any other what value is ignored, but every message is still wrapped by the NBS
 * instrumentation pre and post calls on this handler.
 */
package com.tencent.qcloud.core.logger.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class FileChannel$1 extends Handler
{
    public transient NBSRunnableInspect nbsHandler;
    final FileChannel fileChannel;
    
    FileChannel$1(final FileChannel fileChannel, final Looper looper) {
        super(looper);
        this.nbsHandler = new NBSRunnableInspect();
        this.fileChannel = fileChannel;
    }
    
    public void handleMessage(final Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        switch (message.what) {
            case 0: {
                // periodic flush, rescheduled every 10 seconds
                this.fileChannel.flush();
                // Reposting the same what value keeps the loop going; removing pending message 0
                // from this handler stops it.
                this.sendEmptyMessageDelayed(0, 10000L);
                break;
            }
            case 1: {
                this.fileChannel.input();
                break;
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
