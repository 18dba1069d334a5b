/*
 * Hosts the lockscreen plugin. An onInit overload wraps the given context in PluginContextWrapper,
 * creates LockscreenServiceImpl once through loadClass and forwards initialisation to it. After
 * that, onWrapperCall and onWrapperMsg relay host messages to that same instance. The shared state
 * is mInterface and mContext, and onInit must run before the relays do anything, because both
 * return null or false while mInterface is null. setAppTag and the channel set in doInit go to
 * process-wide FrameworkCfg settings.
 */
package com.quadetia.framework.lockscreen.load;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;

import com.velvotia.framework.cfg.FrameworkCfg;
import com.quadetia.lockscreen.load.LockscreenServiceImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import unnamed.AbstractLogger;
import unnamed.MiscHelper;

public class LockscreenService implements LockscreenInterface {
	
	private static final String TAG = "LockScreenService";
	private static final int VERSION = 2;
	private LockscreenInterface mInterface;
	/**
	 * Set by loadClass, so it stays null until the first doInit.
	 */
	private Class<?> mInterfaceClass;
	private PluginContextWrapper mContext;
	/**
	 * Package that reflectPackageContextAsUser asks for; the overload taking a package name
	 * overwrites it before initialising.
	 */
	private String mPackName = "com.velvotia.lockscreen";
	
    public LockscreenService() {
    	
    }

	@Override
	public boolean onInit(Context c, Handler h, int flag) {
		return onInit(c, h, flag, true);
	}
	
	public boolean onInit(Context c, Handler h) {
		return onInit(c, h, 0);
	}
	
	public boolean onInit(Context c, Handler h, int flag, String packname) {
		mPackName = packname;
		return onInit(c, h,  flag, true);
	}
	
	
    /**
     * Passes the same context as both wrapper base and host delegate, so the plugin sees this
     * context's class loader, package name and resources.
     */
    public boolean onInit(Context c, Handler h, int flag, boolean allowMultiProcess) {
        log("onCreate");
        return doInit(c, c, flag, h);
    }

    /**
     * Joins the parts with no separator, so log("do", "Init") writes "doInit" at debug level under
     * TAG.
     */
    private void log(String... messages) {
        StringBuilder logMessage = new StringBuilder();
        for (String message : messages) {
        	logMessage.append(message);
        }

        AbstractLogger.getInstance().d(TAG, logMessage.toString());
    }
	
    /**
     * Builds a package context for mPackName as the current user through hidden platform methods
     * found by reflection. If any step throws, it falls back to a plain createPackageContext, and
     * if that also fails it returns the context passed in.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressWarnings("unchecked")
	private Context reflectPackageContextAsUser(Context context) {

        Context res = context.getApplicationContext();

        try {
        	Method getCurrentUserMethod = ActivityManager.class.getDeclaredMethod("getCurrentUser");
        	getCurrentUserMethod.setAccessible(true);
        	int currentUserId = (Integer) getCurrentUserMethod.invoke(null);

        	Constructor<UserHandle> userHandleConstructor = UserHandle.class.getDeclaredConstructor(int.class);
        	userHandleConstructor.setAccessible(true);
        	UserHandle currentUser = userHandleConstructor.newInstance(currentUserId);

        	Method createPackageContextAsUserMethod = Context.class.getDeclaredMethod("createPackageContextAsUser", String.class, int.class, UserHandle.class);
        	createPackageContextAsUserMethod.setAccessible(true);

        	// CONTEXT_INCLUDE_CODE loads the package's code into the new context, and
        	// CONTEXT_IGNORE_SECURITY allows that without the usual security check.
        	res = (Context) createPackageContextAsUserMethod.invoke(res, LockscreenService.this.mPackName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY, currentUser);
		} catch (Throwable th) {
			MiscHelper.logError(th, new StringBuilder("reflectPackageContextAsUser error: "), AbstractLogger.getInstance(), TAG);
			try {
				res = res.createPackageContext(LockscreenService.this.mPackName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			} catch (Exception e) {
				MiscHelper.logError(th, new StringBuilder("reflectPackageContextAsUser error: "), AbstractLogger.getInstance(), TAG);
				res = context;
			}
		}

        return res;
    }

	public static void setAppTag(String tag) {
		FrameworkCfg.setAppTag(tag);
	}
	
    /**
     * Accepts only version 2 while VERSION is 2: 1 fails the lower bound and 3 fails the upper
     * one.
     */
    public boolean checkVersion(int version) {
        return version > 1 && version <= VERSION; // 返回真，规定两边版及插件版本一致
    }

    public boolean doInit(Context context, Context delegate, int flag, Handler host) {
        // Replaced on every call, so each init hands the plugin a fresh wrapper.
        this.mContext = new PluginContextWrapper(context, delegate);
        
        log("doInit");
        
        // Must be set before the plugin's onInit, which compares this channel string to choose its
        // message handler.
        FrameworkCfg.setChannel("honor");
        
        // The plugin is created once and reused, so later calls re-run onInit on the same object.
        if (mInterface == null) {
            mInterface = loadClass();
        }

        return mInterface.onInit(mContext, host, flag);
    }

    public Class<?> getInterfaceClass() {
        return mInterfaceClass;
    }
    
    public LockscreenInterface getLockscreenInterface() {
    	return mInterface;
    }
    
	public Object onWrapperCall(Message msg) {

		log("onWrapperCall");
		Object result = null;
		if (mInterface != null) {
			result = mInterface.onWrapperCall(msg);
		}

		// Cleared only after forwarding, so the plugin handles what == 2 while the wrapper is
		// still held here; mInterface itself is kept.
		if (msg.what == 2) {
			mContext = null;
		}

		return result;
	}

    public boolean onWrapperMsg(Message msg) {
        log("onWrapperMsg");
        if (mInterface != null) {
            return mInterface.onWrapperMsg(msg);
        }

        return false;
    }

    /**
     * Context whose base answers everything except class loader, package name and resources, which
     * come from the host delegate instead.
     */
    private static class PluginContextWrapper extends ContextWrapper {

        private Context hostContext = null;

        public PluginContextWrapper(Context base, Context delegate) {
            super(base);
            hostContext = delegate;
        }

        @Override
        public ClassLoader getClassLoader() {
            return hostContext.getClassLoader();
        }

        @Override
        public String getPackageName() {
            return hostContext.getPackageName();
        }
        
        @Override
        public Resources getResources() {
        	return hostContext.getResources();
        }
    }

    /**
     * Instantiates the plugin directly and records its class for getInterfaceClass; doInit calls
     * this only while mInterface is null.
     */
    public final LockscreenInterface loadClass() {
    	LockscreenServiceImpl impl = new LockscreenServiceImpl();
    	mInterfaceClass = LockscreenServiceImpl.class;

        return impl;
    }
}
