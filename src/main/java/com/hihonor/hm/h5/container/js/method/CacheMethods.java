/*
 * Stores encrypted key-value pairs for H5 pages in one SharedPreferences-backed file. The Context
 * constructor loads the AES key from that file, or produces and saves one on first use. setStorage
 * makes sure a 12-byte seed exists, stored Base64 under CACHE_GENERATE_SEED, then encrypts and
 * writes each param. getStorage reads the seed back and decrypts a single value. Only the Context
 * constructor sets prefs and aesKey, and onDestroy nulls prefs, so the handlers need an instance
 * built with a Context and not yet destroyed.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import java.security.SecureRandom;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.CryptoHelper;
import unnamed.SharedPrefsHelper;

/** js实现类
 */
@Keep
@AutoService(BaseJsMethod.class)
public class CacheMethods extends BaseJsMethod {
    /**
     * The same string names both the preferences file and the entry inside it that holds the AES
     * key.
     */
    private static final String CACHE_FILE_NAME = "cache_methods_sp";
    private static final String CACHE_GENERATE_SEED = "cache_methods_generate_seed";
    private SharedPrefsHelper prefs;
    private String aesKey;
    /**
     * Reloaded from prefs by getStorage and setStorage on each call, so it never carries stale
     * state between calls.
     */
    private byte[] generateSeed;

    public CacheMethods() {
    }

    public CacheMethods(Context context) {
        super(context);
        prefs = new SharedPrefsHelper(context, CACHE_FILE_NAME);
        // Read once at construction; later handlers reuse the in-memory key.
        aesKey = prefs.getString(CACHE_FILE_NAME, null);
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = CryptoHelper.produceKey();
            prefs.putString(CACHE_FILE_NAME, aesKey);
        }
    }

    @Override public String getNamespace() {
        return "cache";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void clearStorage(JSONObject params) {
        // Wipes every entry in the file, including the stored AES key and seed. This instance
        // keeps its in-memory aesKey, the next setStorage writes a new seed, and a later instance
        // will produce a new key.
        prefs.clear();
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void getStorage(JSONObject params) {
        String key = params.optString("key");
        if (TextUtils.isEmpty(key)) {
            callbackFailParam();
            return;
        }
        String value = prefs.getString(key, "");
        String generateSeedString = prefs.getString(CACHE_GENERATE_SEED, "");
        generateSeed = Base64.decode(generateSeedString, Base64.NO_WRAP);
        try {
            // Decryption uses the same key and stored seed that setStorage used; any exception
            // from CryptoHelper becomes a failure callback.
            value = CryptoHelper.decrypt(value, aesKey, generateSeed);
            callbackSuccess("value", value);
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handlers dereference prefs, so none of them may run after onDestroy.
        prefs = null;
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void removeStorage(JSONObject params) {
        String key = params.optString("key");
        if (TextUtils.isEmpty(key)) {
            callbackFailParam();
            return;
        }
        // Only the named entry goes; the AES key and seed stay in place.
        prefs.remove(key);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void setStorage(JSONObject params) {

        try {
            // The seed is created once and then reused, so every stored value is encrypted with
            // the same seed.
            String storedSeed = prefs.getString(CACHE_GENERATE_SEED, "");
            if (!TextUtils.isEmpty(storedSeed)) {
                generateSeed = Base64.decode(storedSeed, Base64.NO_WRAP);
            } else {
                // getInstanceStrong can throw NoSuchAlgorithmException, which the catch below
                // reports as a failure.
                SecureRandom secureRandom = SecureRandom.getInstanceStrong();
                byte[] seed = secureRandom.generateSeed(12);
                generateSeed = seed;
                String seedBase64 = Base64.encodeToString(seed, Base64.NO_WRAP);
                prefs.putString(CACHE_GENERATE_SEED, seedBase64);
            }
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
        }

        // Each top-level key is stored as its own entry, e.g. {"token":"abc","n":5} writes "token"
        // and "n", with 5 turned into "5" by optString. An exception partway through returns early
        // but leaves the keys already written in place.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = params.optString(key);
            try {
                value = CryptoHelper.encrypt(value, aesKey, generateSeed);
                prefs.putString(key, value);
            } catch (Exception e) {
                callbackFailOther(e.getMessage());
                return;
            }
        }
        callbackSuccess();
    }
}
