/*
 * Carries one call's tracing context between an SDK caller and a service, so both sides can start
 * log lines with the same client id, class, API and thread ids. The caller fills it through a
 * constructor or sdkUpdateDFXContext and sends it as a Parcelable or as the Bundle from toBundle.
 * The service rebuilds it with fromBundle, records its own thread with updateServiceThreadId, and
 * getDFXLogHeader formats the header.
 */
package com.hihonor.mcs.intelligence.visionkit.dfx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.UUID;

import unnamed.LogHelper;

public class DFXContext extends CallStackInfo implements Parcelable {
    private static final String TAG = "DFXContext";

    public static final String BUNDLE_KEY_DFX_CONTEXT = "bundle_key_dfx_context";

    private static final String BUNDLE_KEY_CLIENT_ID = "bundle_key_client_id_for_dfx";

    private static final String BUNDLE_KEY_API_NAME = "bundle_key_api_name_for_dfx";

    private static final String BUNDLE_KEY_CLASS_NAME = "bundle_key_class_name_for_dfx";

    private static final String BUNDLE_KEY_THREAD_ID = "bundle_key_thread_id_for_dfx";

    private static final String SERVICE = "0";
    private static final String CLIENT = "1";

    /**
     * Only createDfxContextForService clears this flag, which switches the header flag from CLIENT
     * to SERVICE; contexts from constructors, parcels or a valid bundle stay true.
     */
    private boolean isSourceBySdk = true;

    private long clientThreadId;
    /**
     * This value is never parcelled or bundled, so it is non-zero only on the side that called
     * updateServiceThreadId.
     */
    private long serviceThreadId = 0;

    public static final Parcelable.Creator<DFXContext> CREATOR = new Parcelable.Creator<DFXContext>() {
        @Override
        public DFXContext createFromParcel(Parcel source) {
            return new DFXContext(source);
        }

        @Override
        public DFXContext[] newArray(int size) {
            return new DFXContext[size];
        }
    };

    public DFXContext(String clientId) {
        this.clientId = clientId;
    }

    public DFXContext(String clientId, String className, String apiName) {
        this.clientId = clientId;
        this.className = className;
        this.apiName = apiName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every value. isSourceBySdk and serviceThreadId keep their defaults here.
     */
    private DFXContext(Parcel source) {
        this.clientId = source.readString();
        this.apiName = source.readString();
        this.className = source.readString();
        this.clientThreadId = source.readLong();
    }

    /**
     * This is the fallback when no client context arrives. It reuses callStackInfo's client id if
     * it is non-empty and otherwise uses a random UUID. It marks the context as service-made,
     * turns null names into empty strings and records the current thread as the client thread.
     */
    private static DFXContext createDfxContextForService(CallStackInfo callStackInfo) {
        DFXContext dfxContext;
        if (callStackInfo == null
                || callStackInfo.clientId == null
                || callStackInfo.clientId.isEmpty()) {
            dfxContext = new DFXContext(UUID.randomUUID().toString());
        } else {
            dfxContext = new DFXContext(callStackInfo.clientId);
        }

        dfxContext.setIsSourceByApk();
        dfxContext.setServiceClassName(callStackInfo == null || callStackInfo.className == null ? "" : callStackInfo.className);
        dfxContext.setServiceApiName(callStackInfo == null || callStackInfo.apiName == null ? "" : callStackInfo.apiName);
        dfxContext.setThreadId(Thread.currentThread().getId());
        return dfxContext;
    }

    /**
     * A null bundle, a missing nested Bundle, or a null or empty client id each fall back to
     * createDfxContextForService. Otherwise the names and thread id come from the bundle and
     * callStackInfo is ignored; a missing thread id reads as 0, and the source flag stays CLIENT.
     */
    public static DFXContext fromBundle(Bundle bundle, CallStackInfo callStackInfo) {
        if (bundle == null) {
            return createDfxContextForService(callStackInfo);
        }
        Bundle dfxCallInfo = (Bundle)bundle.getParcelable(BUNDLE_KEY_DFX_CONTEXT);
        if (dfxCallInfo == null) {
            return createDfxContextForService(callStackInfo);
        }

        String clientId = dfxCallInfo.getString(BUNDLE_KEY_CLIENT_ID);
        if (clientId == null || clientId.isEmpty()) {
            return createDfxContextForService(callStackInfo);
        }

        DFXContext dfxContext = new DFXContext(clientId);

        dfxContext.setServiceApiName(dfxCallInfo.getString(BUNDLE_KEY_API_NAME));
        dfxContext.setServiceClassName(dfxCallInfo.getString(BUNDLE_KEY_CLASS_NAME));
        dfxContext.setThreadId(dfxCallInfo.getLong(BUNDLE_KEY_THREAD_ID));
        return dfxContext;
    }

    private void setIsSourceByApk() {
        this.isSourceBySdk = false;
    }

    private void setServiceApiName(String apiName) {
        this.apiName = apiName;
    }

    private void setServiceClassName(String className) {
        this.className = className;
    }

    private void setThreadId(long clientThreadId) {
        this.clientThreadId = clientThreadId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 生成dfx日志头信息
    protected String getDFXLogHeader() {
        // The flag is "1" for SDK-side contexts and "0" for service-made ones. After the prefix
        // that LogHelper.appendParts builds from clientId, "-", the flag and "_", the rest is
        // className_clientThreadId-serviceThreadId_apiName. For example, class Foo, client thread
        // 12, no service thread yet and API detect give "Foo_12-0_detect".
        String sourceFlag = isSourceBySdk ? CLIENT : SERVICE;
        StringBuilder sb = new StringBuilder();
        LogHelper.appendParts(sb, clientId, "-", sourceFlag, "_");
        return sb.append(className)
                .append("_")
                .append(clientThreadId)
                .append("-")
                .append(serviceThreadId)
                .append("_")
                .append(apiName)
                .toString();
    }

    public void sdkUpdateDFXContext(String className, String apiName) {
        this.clientThreadId = Thread.currentThread().getId();
        this.className = className;
        this.apiName = apiName;
    }

    /**
     * The four values written here are the ones fromBundle reads back. Callers nest the result
     * under BUNDLE_KEY_DFX_CONTEXT.
     */
    public Bundle toBundle() {
        Bundle dfxBundle = new Bundle();
        dfxBundle.putString(BUNDLE_KEY_CLIENT_ID, this.clientId);
        dfxBundle.putString(BUNDLE_KEY_API_NAME, this.apiName);
        dfxBundle.putString(BUNDLE_KEY_CLASS_NAME, this.className);
        dfxBundle.putLong(BUNDLE_KEY_THREAD_ID, this.clientThreadId);
        return dfxBundle;
    }

    protected void updateServiceThreadId() {
        this.serviceThreadId = Thread.currentThread().getId();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(apiName);
        dest.writeString(className);
        dest.writeLong(clientThreadId);
    }
}
