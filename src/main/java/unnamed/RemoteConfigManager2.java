/*
 * Fetches remote configuration by posting a signed JSON request to a host chosen by the
 * environment type, stores the returned items in a local database, and reports results to one
 * success and one failure listener. Request fields such as locale, OS version and aaid are
 * captured at construction, while custom attributes and a version can be set before each fetch.
 * fetch runs asynchronously; its callback either replaces the cache and saved version, serves the
 * cache for one special response code, or builds a FailureInfo. The getters read only the local
 * cache, so they return whatever the last successful fetch stored.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.hm.remoteconfigcore.EnvType;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.gson.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfigcore.gson.ResponseBodyDeserializer;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come from RemoteConfigManagerFactory.getInstance.
 */
@NBSInstrumented
public class RemoteConfigManager2 {
    /**
     * Listener saat sukses mengambil data
     */
    public interface SuccessListener {
        /**
         * Called from the asynchronous fetch callback with the fresh items and config version
         * after a successful 200 response, or with the cached items and saved version for response
         * code 100429.
         */
        void execute(List<ConfigItem> items, int version);
    }

    /**
     * Listener saat gagal mengambil data
     */
    public interface FailureListener {
        /**
         * Called from the asynchronous fetch callback; transport errors give a FailureInfo with -1
         * codes and the IOException, HTTP-level failures carry the response code and server text.
         */
        void execute(FailureInfo failureInfo);
    }

    /**
     * Holds one HashMap per attribute with "key" and "value" entries; the copy-on-write list lets
     * getRequestBody iterate a snapshot while attributes are being changed.
     */
    private final CopyOnWriteArrayList customAttributes;
    private final String appId;
    private final Application application;
    private final EnvType envType;
    private final String packageName;
    private final String secret;
    private final String versionName;
    private final String country;
    private final String language;
    private final String osVersion;
    /**
     * Single listener slots; setting a new one replaces the previous one, and an empty slot makes
     * fetch only log.
     */
    private SuccessListener successListener;
    private FailureListener failureListener;
    /**
     * Per-appId local store that a successful fetch clears and refills and that every getter
     * reads.
     */
    private final RemoteConfigDbHelper cache;
    /**
     * Host and path values are read once from the assets in initializeHosts; getRequestUrl joins
     * one host with path.
     */
    private String dr1Host;
    private String dr2Host;
    private String dr3Host;
    private String dr4Host;
    private String uatHost;
    private String path;
    private String aaid;
    /**
     * Config version to send; 0 means it is left out of the request body.
     */
    private int version;

    private RemoteConfigManager2(Application application, String appId, String versionName, String secret, String packageName, EnvType envType) {
        // Locale and OS version are captured once, so later locale changes are not reflected in
        // requests from this instance.
        this.country = Locale.getDefault().getCountry();
        this.language = Locale.getDefault().getLanguage();
        // For example, a release of "13" gives "Android13", with no separator.
        this.osVersion = "Android" + Build.VERSION.RELEASE;
        this.customAttributes = new CopyOnWriteArrayList<>();
        this.version = 0;
        this.application = application;
        this.packageName = packageName;
        this.appId = appId;
        this.secret = secret;
        this.versionName = versionName;
        this.envType = envType;
        this.cache = new RemoteConfigDbHelper(application, appId);
        // Runs last because it reads assets through the application field set above.
        this.initializeHosts();
    }

    /**
     * Adds an attribute or updates the one with the same key, returning this for chaining. For
     * example, adding ("a","1"), then ("b","2"), then ("a","3") leaves b first and a last with
     * value "3".
     */
    public RemoteConfigManager2 addCustomAttribute(String key, String value) {
        CopyOnWriteArrayList list = this.customAttributes;

        try {
            Iterator iterator = list.iterator();
            HashMap node = null;
            while (iterator.hasNext()) {
                HashMap candidate = (HashMap) iterator.next();
                // A null key throws here; the exception is caught and logged, and the list is left
                // unchanged.
                if (key.equals(candidate.get("key"))) {
                    node = candidate;
                    break;
                }
            }

            if (node != null) {
                node.put("value", value);
                // Every entry with this key is removed and the updated node is appended once, so
                // duplicates collapse and the attribute moves to the end; the snapshot iterator
                // allows removal during the loop.
                iterator = list.iterator();

                while (iterator.hasNext()) {
                    HashMap node2 = (HashMap) iterator.next();
                    if (key.equals(node2.get("key"))) {
                        list.remove(node2);
                    }
                }

                list.add(node);
            } else {
                node = new HashMap();
                node.put("key", key);
                node.put("value", value);
                list.add(node);
            }
        } catch (Exception e) {
            this.loge(ExceptionTexts.appendMessage(e, new StringBuilder("Error addCustomAttribute ")));
        }

        return this;
    }

    /**
     * Must be set before the fetch callback runs for failures to reach the caller.
     */
    public void addOnFailureExecution(FailureListener failureExecution) {
        this.failureListener = failureExecution;
    }

    public void addOnSuccessExecution(SuccessListener successExecution) {
        this.successListener = successExecution;
    }

    /**
     * Reads the version saved by saveVersion, passing -1 as the default.
     */
    private int getCacheVersion() {
        return Prefs.getInt(this.application, "cacheVersion", -1);
    }

    /**
     * Builds the JSON body; dateTime is the same timestamp later sent in the timestamp header and
     * fed to the signature.
     */
    private String getRequestBody(String dateTime) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("aaid", this.aaid);
            jsonObject.put("osVersion", this.osVersion);
            jsonObject.put("country", this.country);
            jsonObject.put("language", this.language);
            jsonObject.put("versionName", this.versionName);
            // A version of 0 or less is omitted, so the body carries no version field until
            // setVersion is given a positive number.
            if (this.version > 0) {
                jsonObject.put("version", this.version);
            }

            // Each attribute map becomes one object, e.g. [{"key":"a","value":"1"}].
            JSONArray customAttributeArray = new JSONArray();
            Iterator attributeIterator = this.customAttributes.iterator();

            while (attributeIterator.hasNext()) {
                HashMap map = (HashMap) attributeIterator.next();
                JSONObject data = new JSONObject();
                Iterator entryIterator = map.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    data.put((String) entry.getKey(), entry.getValue());
                }

                customAttributeArray.put(data);
            }

            jsonObject.put("customAttributes", customAttributeArray);
            jsonObject.put("dateTime", dateTime);
        } catch (JSONException jsonException) {
            this.loge(ErrorTexts.appendMessage(jsonException, new StringBuilder("getRequestBody: ")));
        }

        // On a JSONException, the fields put before the failure are still returned.
        return jsonObject.toString();
    }

    /**
     * The signature covers path, an empty string, the exact body text, appId, secret and
     * timestamp, so the body must not change after this call.
     */
    private Headers getRequestHeaders(String requestBody, String timestamp) {
        return (new Headers.Builder())
                .add("appId", this.appId)
                .add("signature", SignatureUtils2.calculateSignature(this.path, "", requestBody, this.appId, this.secret, timestamp))
                .add("timestamp", timestamp)
                .add("packageName", this.packageName)
                .add("sdkName", "remote-config-sdk")
                .add("sdkVersion", "100000000000")
                .add("sdkPlatform", "Android")
                .add("sdkPlatformVersion", String.valueOf(Build.VERSION.SDK_INT))
                .add("Content-Type", "application/json")
                .build();
    }

    /**
     * PRD, PRD_DR1 and DEFAULT use dr1Host, PRD_DR2 to PRD_DR4 use their own hosts, and any other
     * type falls back to uatHost; for example PRD_DR3 yields dr3Host followed by path.
     */
    private String getRequestUrl() {
        String url;
        switch (this.envType) {
            case PRD:
            case PRD_DR1:
                url = this.dr1Host + this.path;
                break;
            case DEFAULT:
                url = this.dr1Host + this.path;
                break;
            case PRD_DR2:
                url = this.dr2Host + this.path;
                break;
            case PRD_DR3:
                url = this.dr3Host + this.path;
                break;
            case PRD_DR4:
                url = this.dr4Host + this.path;
                break;
            default:
                url = this.uatHost + this.path;
        }
        return url;
    }

    private void initializeHosts() {
        this.uatHost = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "uat_host");
        this.dr1Host = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "dr1_host");
        this.dr2Host = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "dr2_host");
        this.dr3Host = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "dr3_host");
        this.dr4Host = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "dr4_host");
        this.path = RemoteConfigXmlReader.parseXmlFromAssets(this.application, "path");
        // A new random string is generated on every construction and passed as the default for the
        // stored "aaid" value.
        this.aaid = Prefs.getString(
                this.application,
                "aaid",
                SignatureUtils2.generateRandomString()
        );
    }

    /**
     * Discards its message, so the request and response traces in fetch produce no output.
     */
    private void logd(String message) {}


    private void loge(String message) {
        Log.e("RemoteConfigManager", message);
    }

    /**
     * Stored under the same key that getCacheVersion reads.
     */
    private void saveVersion(int version) {
        Prefs.putInt(this.application, "cacheVersion", version);
    }

    public void fetch() {
        // One timestamp is shared by the body, the headers and the signature; the body is built
        // before the headers because the signature is computed over it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String requestBody = this.getRequestBody(timestamp);
        Headers headers = this.getRequestHeaders(requestBody, timestamp);
        RequestBody body = RequestBody.Companion.create(
                requestBody,
                MediaType.Companion.get("application/json; charset=utf-8")
        );
        Request request = (new Request.Builder())
                .headers(headers)
                .url(this.getRequestUrl())
                .post(body)
                .build();
        this.logd("RemoteConfig Request: Header: " + headers.toMultimap() + ", Body: " + requestBody);
        // The call is enqueued, so fetch returns at once and both callbacks run later on a
        // background thread.
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new Callback() {
                                                                   @Override
                                                                   public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                                       // Network and I/O failures use -1 for both codes and
                                                                       // carry the exception.
                                                                       FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details",
                                                                               e);
                                                                       if (failureListener != null) {
                                                                           failureListener.execute(failureInfo);
                                                                       } else {
                                                                           loge("No available onFailureListener");
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                                       // Taken when the response arrives and saved as
                                                                       // last-request-timestamp only if the outcome is a
                                                                       // success.
                                                                       String responseTimestamp = Long.toString(System.currentTimeMillis());
                                                                       int responseCode = response.code();
                                                                       String responseHeader = response.headers().toString();
                                                                       String responseString;
                                                                       // A missing body is treated as "{}"; the string is
                                                                       // read once and reused for parsing, failure messages
                                                                       // and logging.
                                                                       if (response.body() != null) {
                                                                           responseString = response.body().string();
                                                                       } else {
                                                                           responseString = "{}";
                                                                       }

                                                                       List<ConfigItem> responseData = new ArrayList<>();
                                                                       // Stays -1, and isFailed stays true, unless a branch
                                                                       // below reports success.
                                                                       int version = -1;
                                                                       boolean isFailed = true;
                                                                       switch (responseCode) {
                                                                           case 200:
                                                                               Gson gson = (new GsonBuilder())
                                                                                       .registerTypeAdapter(
                                                                                               ConfigResponseBody.class,
                                                                                               new ResponseBodyDeserializer()
                                                                                       ).create();
                                                                               ConfigResponseBody configResponseBody = gson.fromJson(
                                                                                       responseString,
                                                                                       ConfigResponseBody.class
                                                                               );
                                                                               // HTTP 200 can still be a failure: a non-zero status
                                                                               // code in the body is passed on with the server's
                                                                               // status message.
                                                                               if (configResponseBody.getStatusCode() != 0) {
                                                                                   FailureInfo failureInfo = new FailureInfo(responseCode, configResponseBody.getStatusCode(), configResponseBody.getStatusMessage(), null);

                                                                                   if (failureListener != null) {
                                                                                       failureListener.execute(failureInfo);
                                                                                   } else {
                                                                                       loge("No available onFailureListener");
                                                                                   }
                                                                               } else {
                                                                                   responseData = configResponseBody.getConfigItems();
                                                                                   version = configResponseBody.getConfigVersion();
                                                                                   // The cache is cleared before inserting, so it holds
                                                                                   // only the item set from this response, and the
                                                                                   // version is saved alongside it.
                                                                                   cache.clear();
                                                                                   cache.insertAll(responseData);
                                                                                   saveVersion(configResponseBody.getConfigVersion());
                                                                                   isFailed = false;
                                                                               }
                                                                               break;
                                                                           case 401:
                                                                               // A 401 body is parsed into FailureInfo by its own
                                                                               // deserializer, and the HTTP code is set afterwards.
                                                                               Gson gson401 = (new GsonBuilder())
                                                                                       .registerTypeAdapter(
                                                                                               FailureInfo.class,
                                                                                               new FailureInfoDeserializer()
                                                                                       ).create();

                                                                               FailureInfo failureInfo401 = gson401.fromJson(
                                                                                       responseString,
                                                                                       FailureInfo.class
                                                                               );
                                                                               failureInfo401.setHttpCode(401);
                                                                               if (failureListener != null) {
                                                                                   failureListener.execute(failureInfo401);
                                                                               } else {
                                                                                   loge("No available onFailureListener");
                                                                               }
                                                                               break;
                                                                           // This code returns the cached items and saved
                                                                           // version as a success, without touching the cache.
                                                                           case 100429:
                                                                               responseData = cache.getAll();
                                                                               version = getCacheVersion();
                                                                               isFailed = false;
                                                                               break;
                                                                           default:
                                                                               if (failureListener != null) {
                                                                                   // Any other code reports the HTTP code for both
                                                                                   // codes and the raw body text as the message.
                                                                                   FailureInfo failureInfo = new FailureInfo(responseCode, responseCode, responseString, null);

                                                                                   failureListener.execute(failureInfo);
                                                                               } else {
                                                                                   loge("No available onFailureListener");
                                                                               }
                                                                       }
                                                                       // Closed on every path before any success listener
                                                                       // runs, so listeners receive already-read data
                                                                       // rather than the response.
                                                                       response.close();
                                                                       // Failures stop here: the timestamp is not updated
                                                                       // and the success listener is not called.
                                                                       if (isFailed) return;

                                                                       logd("RemoteConfig Response: Header: " + responseHeader + " Body: " + responseString);
                                                                       Prefs.putString(application, "last-request-timestamp", responseTimestamp);
                                                                       if (successListener != null) {
                                                                           successListener.execute(responseData, version);
                                                                       } else {
                                                                           loge("No available OnSuccessListener");
                                                                       }
                                                                   }
                                                               }
        );
    }

    /**
     * Reads only the local cache, never the network; an empty result becomes the immutable
     * Collections.emptyList().
     */
    public List<ConfigItem> getAll() {
        List<ConfigItem> response = this.cache.getAll();
        if (response.isEmpty()) {
            return Collections.emptyList();
        }
        return response;
    }

    /**
     * Same as getAll, filtered by group name in the cache.
     */
    public List<ConfigItem> getAllByGroupName(String groupName) {
        List<ConfigItem> response = this.cache.getAllByGroupName(groupName);
        if (response.isEmpty()) {
            return Collections.emptyList();
        }
        return response;
    }

    public String getValue(String key) {
        ConfigItem configItem = this.cache.getByKey(key);
        // Null when the key is not in the cache.
        return configItem != null ? configItem.getValue() : null;
    }

    /**
     * version
     *
     * @param version -> nilai version dari data
     *
     * @return RemoteManagerInstance
     */
    public RemoteConfigManager2 setVersion(int version) {
        // Takes effect on the next fetch; a value of 0 or less leaves the version out of the body.
        this.version = version;
        return this;
    }

    /**
     * Holds the environment type used by every later getInstance call.
     */
    public static class RemoteConfigManagerFactory {
        static EnvType envType;

        static {
            // DEFAULT maps to dr1Host in getRequestUrl.
            envType = EnvType.DEFAULT;
        }

        /**
         * Creates a new manager on every call, each with its own cache helper, using the
         * environment type current at that moment.
         */
        public static RemoteConfigManager2 getInstance(Application application, String appId, String versionName, String secret, String packageName) {
            return new RemoteConfigManager2(application, appId, versionName, secret, packageName, envType);
        }

        /**
         * Affects only managers created afterwards; existing instances keep the type they were
         * built with.
         */
        public static void setEnvType(EnvType envType) {
            RemoteConfigManagerFactory.envType = envType;
        }
    }
}
