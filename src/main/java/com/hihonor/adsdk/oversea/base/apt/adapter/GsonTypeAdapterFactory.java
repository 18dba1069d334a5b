/*
 * Supplies the hand-written adapters for the SDK's request and platform types to Gson. Gson asks
 * the factory for each type it needs. A matching raw type gets a new adapter bound to that Gson;
 * any other type gets null, so Gson moves on to its other factories.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.hihonor.adsdk.oversea.base.agg.bean.AggSdkPlatform;
import com.hihonor.adsdk.oversea.base.net.request.AdUnit;
import com.hihonor.adsdk.oversea.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdsValidRequestBody;
import com.hihonor.adsdk.oversea.base.net.request.BaseRequest;
import com.hihonor.adsdk.oversea.base.net.request.DeviceData;
import com.hihonor.adsdk.oversea.base.net.request.MediaData;
import com.hihonor.adsdk.oversea.base.net.request.PositionTag;
import com.hihonor.adsdk.oversea.base.net.request.RichMediaInfo;

/**
 * Gson adapter implementation
 *
 */
@Keep
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Matching uses == on the raw class, so a subclass of a listed type does not match and
        // falls through to null; generic arguments are ignored.
        Class<? super T> rawType = typeToken.getRawType();
        // The unchecked casts hold because each branch returns an adapter for exactly the raw type
        // it tested.
        if (rawType == AdUnit.class) {
            return (TypeAdapter<T>) new AdUnitTypeAdapter(gson);
        }
        if (rawType == PositionTag.class) {
            return (TypeAdapter<T>) new PositionTagAdapter(gson);
        }
        if (rawType == AdValidData.class) {
            return (TypeAdapter<T>) new AdValidDataAdapter(gson);
        }
        if (rawType == BaseRequest.class) {
            return (TypeAdapter<T>) new BaseRequestAdapter(gson);
        }
        if (rawType == AdsValidRequestBody.class) {
            return (TypeAdapter<T>) new AdsValidRequestBodyAdapter(gson);
        }
        if (rawType == MediaData.class) {
            return (TypeAdapter<T>) new MediaDataAdapter(gson);
        }
        if (rawType == AdUnitValidData.class) {
            return (TypeAdapter<T>) new AdUnitValidDataAdapter(gson);
        }
        if (rawType == DeviceData.class) {
            return (TypeAdapter<T>) new DeviceDataAdapter(gson);
        }
        if (rawType == RichMediaInfo.class) {
            return (TypeAdapter<T>) new RichMediaInfoAdapter(gson);
        }
        if (rawType == AggSdkPlatform.class) {
            return (TypeAdapter<T>) new AggSdkPlatformAdapter(gson);
        }
        // Returning null is Gson's signal that this factory does not handle the requested type.
        return null;
    }
}
