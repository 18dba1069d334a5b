/*
 * Plugin side of the lockscreen interface. onInit reads the flag bits, configures EngineConfig and
 * picks a message handler by the FrameworkCfg channel, and both wrapper entry points then pass
 * messages to that handler.
 */
package com.quadetia.lockscreen.load;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.quadetia.framework.lockscreen.load.LockscreenInterface;

import unnamed.BaseMsgHandler;
import unnamed.EngineConfig;
import unnamed.HonorMessageHandler;

public final class LockscreenServiceImpl implements LockscreenInterface {

	private static final String TAG = "LockscreenServiceImpl";
	private BaseMsgHandler mW2FMsgHandler = null;
	private static final int FLAG_MULTI_ENGINE = 0x1;
	static final int         FLAG_LOG_DISABLE  = 0x2;
	static final int         FLAG_NET_DISABLE  = 0x4;

	public LockscreenServiceImpl() {
	}

	public boolean onInit(Context context, Handler host) {
		
		return onInit(context, host, 0);
	}
	
	public boolean onInit(Context context, Handler host, int flag) {
		// Bit 0x1 refuses initialisation and leaves no handler, so later calls return null or
		// false.
		if(((flag&FLAG_MULTI_ENGINE) != 0)) {
			return false;
		}
		
		// A cleared bit enables its feature: flag 0x6 passes false and false, while flag 0 passes
		// true and true.
		EngineConfig.setNetAnaLogEnabel((flag & FLAG_NET_DISABLE) == 0, (flag & FLAG_LOG_DISABLE) == 0);

		if (FrameworkCfg.getChannel().equals("honor")) {
			mW2FMsgHandler = new HonorMessageHandler();
		} else {
			mW2FMsgHandler = new BaseMsgHandler();
		}

		return this.mW2FMsgHandler.init(context, host);
	}

	public Object onWrapperCall(Message msg) {
		
		if (mW2FMsgHandler != null) {
			return mW2FMsgHandler.handleMessage(msg);
		}

		return null;
	}

	public boolean onWrapperMsg(Message msg) {
		
		if (mW2FMsgHandler != null) {
			Object resultStr = mW2FMsgHandler.handleMessage(msg);
			// Only a Boolean result counts; any other type or null yields false.
			if (resultStr instanceof Boolean) {
				if (resultStr != null) {
					return (Boolean) resultStr;
				}
			}
		}

		return false;
	}

	@Override
	public boolean checkVersion(int version) {
		return true;
	}

}
