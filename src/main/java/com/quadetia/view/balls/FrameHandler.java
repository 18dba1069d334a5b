/*
 * Processes messages on the background looper given by BallsView: message 1 computes one frame and
 * requests a redraw, whose draw sends the next message 1, and message 2 carries a Ball to explode.
 * Exceptions from either case are logged and not rethrown.
 */
package com.quadetia.view.balls;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;

@NBSInstrumented
class FrameHandler extends Handler {
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

	final BallsView ballsView;

	FrameHandler(BallsView view, Looper looper) {
		super(looper);
		this.ballsView = view;
	}

	@Override
	public void handleMessage(Message message) {
		NBSRunnableInstrumentation.preRunMethod(this);
		try {
			// 1: next frame, 2: explode the touched ball
			switch (message.what) {
			case 1:
				this.removeCallbacksAndMessages(1);
				ballsView.calculateNextFrame();
				// postInvalidate is the redraw request usable from this non-UI thread.
				this.ballsView.postInvalidate();
				break;
			case 2:
				this.ballsView.createAnim(((Ball) message.obj));
				break;
			}
		} catch (Exception e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			ErrorLogger.logError(e, new StringBuilder("handleMessage error: "), logger, BallsView.TAG);
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
