/*
 * Keeps a task's device list in step with what the host app's device callback returns. Each
 * request() asks the callback again and replaces the list. The last hash is held in one static
 * field shared by every instance, so a new task compares against the value an earlier one stored.
 * Reads and writes of that hash lock on the class.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.List;

/**
 * 功能描述: 获取用户设备列表
 * The devices come from the host app's DeviceCallback (SupportReq.deviceCallback); without one the
 * list is left as it was. No lock: every run asks again.
 */
public class FindDevicesInfoTask extends AbstractRequestTask<Device>
{
    public static final String TAG = "FindDevicesInfoTask";

    /**
     * Null until updateHash first runs, and while it is null isSameHash answers false.
     */
    private static Integer devicesHash;

    /**
     * @param activity activity
     * @param data data
     */
    public FindDevicesInfoTask(Activity activity, List<Device> data)
    {
        super(activity, null, data);
    }

    @Override
    protected Boolean isSameHash(Integer param)
    {
        synchronized (FindDevicesInfoTask.class)
        {
            // True only when the given hash equals the stored one.
            return param.equals(devicesHash);
        }
    }

    @Override
    protected void request()
    {
        DeviceCallback callback = SupportSDK.config().deviceCallback;
        if (callback == null)
        {
            Log.i(TAG, "no device callback");
            return;
        }
        try
        {
            List<Device> devices = callback.getDevices();
            // The list is cleared only after the callback has returned. A null or empty answer
            // leaves the list empty, while a callback that throws leaves the earlier list in
            // place.
            clearContent();
            if (devices == null || devices.isEmpty())
            {
                Log.i(TAG, "device list is empty");
                return;
            }
            Log.i(TAG, "device list size = " + devices.size());
            addItemsIntoContent(devices);
        }
        catch (Exception e)
        {
            Log.e(TAG, "get devices error: " + e.toString());
        }
    }

    @Override
    protected void updateHash(Integer newHash)
    {
        synchronized (FindDevicesInfoTask.class)
        {
            devicesHash = newHash;
        }
    }
}
