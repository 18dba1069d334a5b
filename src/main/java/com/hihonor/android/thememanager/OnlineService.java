/*
 * Declares the contract for online theme and font features (fragment creation and preview-activity
 * launch) and a proxy that loads an implementation by class name at runtime. OnlineServiceProxy
 * looks up the named class, calls its static no-argument getInstance(), and keeps the result only
 * if it implements OnlineService. Each forwarding method checks that reference first. With no
 * implementation, the start methods do nothing and the fragment factories return null, so callers
 * can use haveOnlineService() to tell the cases apart. The three STATE constants and
 * OnlineStateListener are not used within this file.
 */
package com.hihonor.android.thememanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

public interface OnlineService {
    public static final int STATE_HIDE_ONLINE = 2;

    public static final int STATE_SHOW_ONLINE = 1;

    public static final int STATE_UNKNOWN_ONLINE = 0;

    public Fragment createOnlineFragment(Bundle bundle, int flag);

    public Fragment createOnlineTypeFragment(Bundle bundle, int resourceType);

    public void startOnlineFontPreviewActivity(Context context, Intent intent);

    public void startOnlineThemePreviewActivity(Context context, Intent intent);

    public static class OnlineServiceProxy implements OnlineService {
        /**
         * Stays null when the class cannot be loaded, getInstance() fails, or its result is not an
         * OnlineService; every delegate call tests it.
         */
        private OnlineService proxy;

        /**
         * Resolution happens once, here; there is no later retry if it fails.
         */
        public OnlineServiceProxy(String className) {
            setProxyObject(className);
        }

        // Resolves the implementation through its static getInstance() method.
        private void setProxyObject(String className) {
            try {
                Class<?> cls = Class.forName(className);
                // invoke on a static method ignores its receiver argument, so passing the Class
                // object works the same as passing null.
                Object instance = cls.getDeclaredMethod("getInstance", new Class[0]).invoke(cls, new Object[0]);
                // A getInstance() result of another type, or null, is dropped silently: no
                // exception and no log, leaving the proxy empty.
                if (instance instanceof OnlineService) {
                    this.proxy = (OnlineService) instance;
                }
            } catch (ClassNotFoundException unused) {
                ErrorLogger.logError("ClassNotFoundException ", className, "Agent");
            } catch (NoSuchMethodException unused2) {
                ErrorLogger.logError("NoSuchMethodException", className, "Agent");
            } catch (IllegalAccessException unused3) {
                ErrorLogger.logError("IllegalAccessException", className, "Agent");
            } catch (IllegalArgumentException unused4) {
                ErrorLogger.logError("IllegalArgumentException", className, "Agent");
            } catch (SecurityException unused5) {
                ErrorLogger.logError("SecurityException", className, "Agent");
            } catch (InvocationTargetException unused6) {
                ErrorLogger.logError("InvocationTargetException", className, "Agent");
            }
        }

        @Override // com.hihonor.android.thememanager.OnlineService
        public void startOnlineFontPreviewActivity(Context context, Intent intent) {
            OnlineService onlineService = this.proxy;
            if (onlineService != null) {
                onlineService.startOnlineFontPreviewActivity(context, intent);
            }
        }

        @Override // com.hihonor.android.thememanager.OnlineService
        public void startOnlineThemePreviewActivity(Context context, Intent intent) {
            OnlineService onlineService = this.proxy;
            if (onlineService != null) {
                onlineService.startOnlineThemePreviewActivity(context, intent);
            }
        }

        @Override // com.hihonor.android.thememanager.OnlineService
        public Fragment createOnlineFragment(Bundle bundle, int flag) {
            OnlineService onlineService = this.proxy;
            if (onlineService != null) {
                return onlineService.createOnlineFragment(bundle, flag);
            }
            // Null means no online implementation is available, so callers must handle a null
            // fragment.
            return null;
        }

        @Override // com.hihonor.android.thememanager.OnlineService
        public Fragment createOnlineTypeFragment(Bundle bundle, int resourceType) {
            OnlineService onlineService = this.proxy;
            if (onlineService != null) {
                return onlineService.createOnlineTypeFragment(bundle, resourceType);
            }
            return null;
        }

        /**
         * The only way to tell an empty proxy from one whose implementation itself returned null.
         */
        public boolean haveOnlineService() {
            return this.proxy != null;
        }
    }

    public interface OnlineStateListener {
        void onOnlineStateChange();
    }
}
