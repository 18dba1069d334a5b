package com.hihonor.android.thememanager;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

/**
 * 数据上报接口
 *
 */
public interface IDcService {

    /**
     * 通过反射加载实现类并转发调用的代理
     */
    class Agent implements IDcService {
        private IDcService mService;

        /**
         * 通过反射加载实现类并转发调用的代理
         *
         * @param clazzName 类名称
         */
        public Agent(String clazzName) {
            setProxyObject(clazzName);
        }

        private void setProxyObject(String clazzName) {
            try {
                Class clazz = Class.forName(clazzName);
                Method method = clazz.getDeclaredMethod("getInstance");
                mService = (IDcService) method.invoke(clazz);
                return;
            } catch (ClassNotFoundException e) {
                ErrorLogger.logConcat(" ClassNotFoundException ",clazzName,"HwLog");
            } catch (NoSuchMethodException e) {
                ErrorLogger.logConcat(" NoSuchMethodException ",clazzName,"HwLog");
            } catch (IllegalAccessException e) {
                ErrorLogger.logConcat(" IllegalAccessException ",clazzName,"HwLog");
            } catch (InvocationTargetException e) {
                ErrorLogger.logConcat(" InvocationTargetException ",clazzName,"HwLog");
            }
        }

        /**
         * 数据上报普通事件上报的接口
         *
         * @param context         上下文
         * @param extras          携带的数据
         */
        @Override
        public void cInfo(Context context, HashMap<String, String> extras, boolean flag, boolean immediateUpload) {
            if (mService != null) {
                mService.cInfo(context, extras, flag, immediateUpload);
            }
        }

        /**
         * 计数类事件上报的接口
         *
         * @param eventId  事件ID
         * @param record   是否记录
         * @param extras   携带的数据
         */
        @Override
        public void recordCount(String eventId, String extras, boolean record, int minLevel) {
            if (mService != null) {
                mService.recordCount(eventId, extras, record, minLevel);
            }
        }

        /**
         * 数据上报普通事件上报的接口
         *
         * @param context  上下文
         * @param eventId  事件ID
         * @param extras   携带的数据
         * @param record   是否记录
         */
        @Override
        public void newInfo(Context context, int eventId, HashMap<String, String> extras, boolean record, boolean minLevel) {
            if (mService != null) {
                mService.newInfo(context, eventId, extras, record, minLevel);
            }
        }

        /**
         * 数据上报普通事件上报的接口
         *
         * @param context  上下文
         * @param eventId  事件ID
         */
        @Override
        public void startMonitor(Context context, int eventId, HashMap<String, Object> monitor) {
            if (mService != null) {
                mService.startMonitor(context, eventId, monitor);
            }
        }

        /**
         * 数据上报普通事件上报的接口
         *
         * @param context         上下文
         * @param extras          携带的数据
         */
        @Override
        public void cSimpleInfo(Context context, HashMap<String, String> extras, boolean flag, boolean immediateUpload) {
            if (mService != null) {
                mService.cSimpleInfo(context, extras, flag, immediateUpload);
            }
        }
    }

    /**
     * 数据上报普通事件上报的接口
     *
     * @param context         上下文
     * @param extras          携带的数据
     */
    void cInfo(Context context, HashMap<String, String> extras, boolean flag, boolean immediateUpload);

    /**
     * 计数类事件上报的接口
     *
     * @param eventId  事件ID
     * @param record   是否记录
     * @param extras   携带的数据
     */
    void recordCount(String eventId, String extras, boolean record, int minLevel);

    /**
     * 数据上报普通事件上报的接口
     *
     * @param context  上下文
     * @param eventId  事件ID
     * @param extras   携带的数据
     * @param record   是否记录
     */
    void newInfo(Context context, int eventId, HashMap<String, String> extras, boolean record, boolean minLevel);

    /**
     * 数据上报普通事件上报的接口
     *
     * @param context  上下文
     * @param eventId  事件ID
     */
    void startMonitor(Context context, int eventId, HashMap<String, Object> monitor);

    /**
     * 数据上报普通事件上报的接口
     *
     * @param context         上下文
     * @param extras          携带的数据
     */
    void cSimpleInfo(Context context, HashMap<String, String> extras, boolean flag, boolean immediateUpload);
}
