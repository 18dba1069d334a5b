/*
 * Uploads collected device information to a remote HTTPS endpoint and stores the fingerprint sent
 * back. A FdidReportTask, which can be queued on the single-worker executor, collects the payload
 * and signs it with an HMAC over method, path, payload, app id, timestamp and nonce. It POSTs the
 * payload and hands the reply to readResponse and parseBean. A parsed fingerprint goes to
 * writeFdid, which encrypts it and saves it to preferences and to SecureFileStore. Each failure is
 * logged and ends the task with no retry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class FdidReporter {
    /**
     * Holds the context, the extra device info string passed to the collector, and the base URL
     * that the endpoint path is appended to; one task makes one request.
     */
    @NBSInstrumented
    public static final class FdidReportTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public final Context context;
        public final String deviceInfo;
        public final String baseUrl;

        public FdidReportTask(Context context, String deviceInfo, String baseUrl) {
            this.context = context;
            this.deviceInfo = deviceInfo;
            this.baseUrl = baseUrl;
        }

        @Override
        public final void run() {
            // This start hook pairs with the end hook in finally, which also runs on the early
            // returns below.
            NBSRunnableInstrumentation.preRunMethod(this);
            // Declared outside the try so finally can disconnect it whichever way the task leaves.
            HttpsURLConnection conn = null;
            try {
                // 1. 创建HTTPS连接
                URL url = new URL(baseUrl + "/device/v1/initDeviceInfo");
                conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                // Both the connect and read timeouts are 60000 ms, one minute each.
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod("POST");
                // Needed before getOutputStream can be used to write the request body.
                conn.setDoOutput(true);

                // 2. 构建并加密设备信息
                String payload = "";
                try {
                    // Collection errors are swallowed here and leave payload empty, so the check
                    // below stops the task instead of sending an empty body.
                    payload = DeviceInfoCollector.collect(context, null, null, null, null, deviceInfo);
                } catch (Throwable t) {
                    Log.e("", "buildEncryptDeviceInfo error : " + t.getMessage());
                }
                if (TextUtils.isEmpty(payload)) {
                    Log.e("", "info error");
                    return;
                }

                // 3. 签名处理
                String appId = "device_kit";
                String version = "";
                long timestamp = System.currentTimeMillis();
                // The nonce is part of the signed string and is also sent as the request-id
                // header, so both must use this same value.
                String nonce = ByteCodecUtils.bytesToHexString(RiskInfoCollector.randomBytes(16));
                conn.setRequestProperty("Content-Type", "application/json");

                // The timestamp and nonce given to the signer must be the exact values placed in
                // the headers, or the signature cannot be recomputed from the request.
                String signType = FdidReporter.signRequest(context, payload, timestamp, nonce);
                if (!TextUtils.isEmpty(signType)) {
                    String AUTHORIZATION = "x-honor-authorization";
                    conn.setRequestProperty(AUTHORIZATION, "appid=" + appId + ",signature=" + signType);
                    conn.setRequestProperty("x-honor-timestamp", timestamp + "");
                    conn.setRequestProperty("x-honor-requestId", nonce);
                    // The version header is sent as an empty string.
                    conn.setRequestProperty("x-honor-version", version);
                } else {
                    Log.e("", "sign error");
                    return;
                }

                // 4. 发送请求体
                try (OutputStream os = conn.getOutputStream()) {
                    byte[] input = payload.getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                // 5. 解析响应
                FdidResponse fdidResponse = FdidReporter.readResponse(conn);
                if (fdidResponse != null) {
                    FdidReporter.writeFdid(context, fdidResponse);
                }
                Log.i("", "FdidReporter end.");

            } catch (MalformedURLException e) {
                Log.e("", "Invalid URL: " + e.getMessage());
            } catch (IOException e) {
                Log.e("", "I/O error: " + e.getMessage());
            } catch (Throwable e) {
                Log.e("", "Unexpected error: " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    /**
     * One worker and a queue of five; with AbortPolicy, submitting while one task runs and five
     * wait throws RejectedExecutionException to the caller.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(5),
            new ThreadPoolExecutor.AbortPolicy()
    );

    public static FdidResponse readResponse(HttpsURLConnection conn) throws IOException {
        // getResponseCode reads the status, sending the request first if it has not gone yet; only
        // 200 leads to parsing.
        final int responseCode = conn.getResponseCode();
        Log.i("", "FdidReporter responseCode: " + responseCode + "");
        if (responseCode != 200) {
            return null;
        } else {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))
            ) {
                String line;
                StringBuilder response = new StringBuilder();

                while ((line = in.readLine()) != null) {
                    // Lines are trimmed and joined with no separator before parsing.
                    response.append(line.trim());
                }
                return parseBean(response.toString());

            }
        }
    }


    /**
     * Fills the template and returns RiskInfoCollector.hmacSha256Base64 of it under the key from
     * loadSignKey, or null if either call throws. For payload {} at timestamp 1000 with nonce ab
     * the signed string is
     * POST&/device/v1/initDeviceInfo&{}&appid=device_kit&timestamp=1000&nonce=ab. The path and app
     * id here must match the URL and appid header used in run.
     */
    public static String signRequest(Context context, String payload, long currentTimestamp, String nonce) {
        // 签名串拼接，格式如下：
        // http_method + "&" + http_url_path + "&" + http_payload + "&" + "appid=" + app_id
        //  + "&" + "timestamp=" + current_timestamp + "&" + "nonce=" + nonce
        String signStr = "${http_method}&${http_url_path}&${http_payload}&appid=${app_id}&timestamp=${current_timestamp}&nonce=${nonce}";
        String finalSignStr = signStr.replace("${http_method}", "POST")
                .replace("${http_url_path}", "/device/v1/initDeviceInfo")
                .replace("${http_payload}", payload)
                .replace("${app_id}", "device_kit")
                .replace("${current_timestamp}", currentTimestamp + "")
                .replace("${nonce}", nonce);

        try {
            String key = RiskInfoCollector.loadSignKey(context);
            return RiskInfoCollector.hmacSha256Base64(key, finalSignStr);
        } catch (Throwable e) {
            Log.e("", "Auth err : ", e);
        }

        return null;
    }

    /**
     * Returns null for empty input, invalid JSON or a missing rtdResult object, since
     * getJSONObject throws and the catch logs it. The pair holds isUpdateDfid first and
     * fingerPrintValue second; optString gives an empty string for absent fields.
     */
    public static FdidResponse parseBean(String js) {
        if (TextUtils.isEmpty(js)) {
            Log.i("", "parseBean error : js is null");
            return null;
        }
        try {
            JSONObject obj = new JSONObject(js);
            FdidResponse response = new FdidResponse();
            obj.optString("seqNo");
            obj.optBoolean("success");
            obj.optString("statusCode");
            obj.optString("statusMessage");
            obj = obj.getJSONObject("rtdResult");
            String fdid = obj.optString("fingerPrintValue");
            String isUpdateDfid = obj.optString("isUpdateDfid");
            response.pair = new StringPair(isUpdateDfid, fdid);
            return response;
        } catch (Throwable t) {
            Log.i("", "parseBean error : ", t);
        }
        return null;
    }

    //DFID 通过SP存储，用于更新
    public static void writeFdid(Context context, FdidResponse response) {
        if (context == null) {
            return;
        }
        if (response.pair == null || TextUtils.isEmpty(response.pair.second)) {
            return;
        }
        String fdid = response.pair.second;
        if (TextUtils.isEmpty(fdid)) {
            Log.e("", "writeFdidToSp para null.");
        } else {
            // Storage only happens when encryption returns a non-empty string; the new and old
            // values both use the key from getSha256Key.
            String encryptedFdid = AesGcmUtil.encrypt(fdid, RiskInfoCollector.getSha256Key(context));
            if (!TextUtils.isEmpty(encryptedFdid)) {
                String oldFdidEncrypt = (String) PreferenceStore.getFdid(context);
                // The boolean tells SecureFileStore whether the new fingerprint equals the
                // decrypted previously stored one.
                SecureFileStore.saveToAllStorage(
                        context,
                        fdid.equals(AesGcmUtil.decrypt(oldFdidEncrypt, RiskInfoCollector.getSha256Key(context))),
                        encryptedFdid);
                PreferenceStore.putValue(context, "spFdid", encryptedFdid);
                // The update time is saved in preferences next to the encrypted value.
                PreferenceStore.putValue(context, "spFdid_last_update_time", System.currentTimeMillis());
            }
        }
        String oaid = response.pair.second;
        // The pair's second value is also written to DeviceInfoCollector's static field under the
        // class lock, even when encryption yielded nothing.
        synchronized (DeviceInfoCollector.class) {
            DeviceInfoCollector.oaid = oaid;
        }
    }
}
