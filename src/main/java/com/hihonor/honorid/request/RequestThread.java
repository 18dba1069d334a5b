/*
 * Runs one request from the pool started by sendRequestAsync: the request is sent inline, and the
 * result bundle is posted to the handler unless the Activity context is finishing.
 */
package com.hihonor.honorid.request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogUtil3;

/**
 * The annotation and nbsHandler field support the instrumentation hooks called on each exit path
 * of run.
 */
@NBSInstrumented
class RequestThread implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private String cookie;
    private Context context;
    private Handler resultHandler;
    private Request2 request;

    public RequestThread(Context context, Request2 request, Handler resultHandler, String cookie) {
        this.request = request;
        this.cookie = cookie;
        this.context = context;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);

        try {
            // Without a handler no request is sent.
            if (resultHandler == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            Bundle responseBundle = RequestManager2.sendRequestSync(context, request, cookie);
            Message message = resultHandler.obtainMessage(0);
            // A finishing Activity drops the response, so no message is sent to a screen that is
            // closing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                LogUtil3.error("RequestThread", "context is finished !!", true);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            LogUtil3.error("RequestThread", "RequestThread responseBundle ", true);

            // The message carries what 0 and the response bundle as its object.
            message.obj = responseBundle;
            resultHandler.sendMessage(message);
        } catch (RuntimeException re) {
            LogUtil3.error("RequestThread", "RuntimeException", true);
        } catch (Exception e) {
            LogUtil3.error("RequestThread", "Exception", true);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
