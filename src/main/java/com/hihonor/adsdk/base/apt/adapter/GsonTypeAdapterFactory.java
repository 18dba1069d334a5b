/*
 * Chooses a hand-written TypeAdapter for each of twelve SDK request and bean classes. The choice
 * is made by comparing the requested type's raw class. When this factory is registered, Gson calls
 * create for each type it needs. Gson keeps the returned adapter in its own cache, so in the usual
 * case each adapter is built once per Gson and type. @Keep stops the class from being removed or
 * renamed by code shrinking.
 */
package com.hihonor.adsdk.base.apt.adapter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.hihonor.adsdk.base.bean.Address;
import com.hihonor.adsdk.base.bean.Geo;
import com.hihonor.adsdk.base.net.request.AdUnit;
import com.hihonor.adsdk.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.base.net.request.AdValidData;
import com.hihonor.adsdk.base.net.request.AdsValidRequestBody;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.request.DeviceData;
import com.hihonor.adsdk.base.net.request.MediaData;
import com.hihonor.adsdk.base.net.request.PositionTag;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;
import com.hihonor.adsdk.base.net.request.RtData;

/**
 * Creates the Gson type adapters for the SDK's request and bean classes.
 *
 */
@Keep
public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * The match uses ==, so only the exact classes qualify. A subclass of any of these types gets
     * no adapter here.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Generic parameters are dropped, so for example List<AdUnit> yields List.class and does
        // not match.
        Class<? super T> rawType = typeToken.getRawType();
        if (rawType == AdUnit.class) {
            // The cast is unchecked. It is sound only because rawType was just confirmed to be
            // AdUnit.class, so T is AdUnit.
            return (TypeAdapter<T>) new AdUnitTypeAdapter(gson);
        } else if (rawType == PositionTag.class) {
            return (TypeAdapter<T>) new PositionTagAdapter(gson);
        } else if (rawType == AdValidData.class) {
            return (TypeAdapter<T>) new AdValidDataTypeAdapter(gson);
        } else if (rawType == BaseRequest.class) {
            return (TypeAdapter<T>) new BaseRequestTypeAdapter(gson);
        } else if (rawType == AdsValidRequestBody.class) {
            return (TypeAdapter<T>) new AdsValidRequestBodyTypeAdapter(gson);
        } else if (rawType == MediaData.class) {
            return (TypeAdapter<T>) new MediaDataTypeAdapter(gson);
        } else if (rawType == AdUnitValidData.class) {
            return (TypeAdapter<T>) new AdUnitValidDataTypeAdapter(gson);
        } else if (rawType == DeviceData.class) {
            return (TypeAdapter<T>) new DeviceDataTypeAdapter(gson);
        } else if (rawType == RtData.class) {
            return (TypeAdapter<T>) new RtDataAdapter(gson);
        } else if (rawType == RichMediaInfo.class) {
            return (TypeAdapter<T>) new RichMediaInfoAdapter(gson);
        } else if (rawType == Geo.class) {
            return (TypeAdapter<T>) new GeoTypeAdapter(gson);
        } else if (rawType == Address.class) {
            return (TypeAdapter<T>) new AddressTypeAdapter(gson);
        }

        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories.
        return null;
    }
}
