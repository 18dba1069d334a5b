package com.hihonor.intellianalytics.unifiedaccess;

import okhttp3.Call;

/**
 * One traced request of the access client: its running call, or a cancel that came first.
 */
public class CallContext {
    public Call call;

    public boolean canceled;
}
