/*
 * Holds the device description carried under the "device" key of BaseRequest. A caller chains
 * Builder setters, calls build(), and the constructor copies each builder value into the matching
 * field. Most fields are final, but timeStamp and udid have setters, so they can change on a built
 * object without a new builder. The builder's oaidRy value lands in the oaid field. @Keep on the
 * class and several members, plus @SerializedName on isPersonalRecommend, keep the names that the
 * JSON output relies on when the code is shrunk.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceData {
    /**
     * Primitive fields left unset on the builder arrive here as 0, and object fields as null;
     * nothing in this class checks them.
     */
    private final int connectionType;

    @Keep
    private final String oaid;
    private final String countryCode;
    private final int deviceType;
    private final String language;
    private final String make;
    private final String model;
    private final int orientation;
    private final String osVersion;
    private final int ppi;
    private final int screenHeight;
    @Keep
    private final int screenWidth;
    private final String cityCode;
    @Keep
    private final String ua;
    /**
     * Holds the same Geo reference the builder had; no copy is made here.
     */
    private final Geo geo;
    private final String magicUiVersion;
    /**
     * Not final: setUdid can replace the value on an already built object, unlike most fields
     * above.
     */
    private String udid;
    private String uid;
    private String sdkVersion;

    /**
     * Mutable through setTimeStamp, so a caller can restamp an instance without going back through
     * the Builder; defaults to 0 if never set.
     */
    @Keep
    private long timeStamp;

    /**
     * The explicit key equals the field name, so JSON keeps "isPersonalRecommend" even when
     * shrinking renames the field; the getter isPersonalRecommend() reads it.
     */
    @Expose
    @SerializedName("isPersonalRecommend")
    private boolean isPersonalRecommend;

    /**
     * Version codes filled from the builder; 0 when the matching setters are not called.
     */
    private int engineVersionCode;
    private int enginePlatformVersionCode;


    /**
     * Copies each builder value into its own field, so reassigning builder fields after build()
     * does not change this instance.
     */
    public DeviceData(Builder builder) {
        this.connectionType = builder.connectionType;
        this.countryCode = builder.countryCode;
        this.deviceType = builder.deviceType;
        this.oaid = builder.oaidRy;
        this.language = builder.language;
        this.make = builder.make;
        this.model = builder.model;
        this.orientation = builder.orientation;
        this.osVersion = builder.osVersion;
        this.ppi = builder.ppi;
        this.screenHeight = builder.screenHeight;
        this.screenWidth = builder.screenWidth;
        this.cityCode = builder.cityCode;
        this.magicUiVersion = builder.magicUiVersion;
        this.timeStamp = builder.timeStamp;
        this.ua = builder.ua;
        this.geo = builder.geo;
        this.udid = builder.udid;
        this.uid = builder.uid;
        this.sdkVersion = builder.sdkVersion;
        this.isPersonalRecommend = builder.isPersonalRecommend;
        this.engineVersionCode = builder.engineVersionCode;
        this.enginePlatformVersionCode = builder.enginePlatformVersionCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Geo getGeo() {
        return geo;
    }

    public String getLanguage() {
        return language;
    }

    public String getMagicUiVersion() {
        return magicUiVersion;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPpi() {
        return ppi;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUa() {
        return ua;
    }

    public String getUdid() {
        return udid;
    }

    public boolean isPersonalRecommend() {
        return isPersonalRecommend;
    }

    /**
     * Changes the timestamp after build(), overwriting whatever Builder.setTimeStamp supplied.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Fluent builder: every setter returns this so calls chain, and each build() creates a fresh
     * DeviceData, so one builder can produce several instances with shared settings.
     */
    @Keep
    public static class Builder {
        private int connectionType;
        private String countryCode;
        private int deviceType;
        private String language;
        private String magicUiVersion;
        private String oaidRy;
        private String cityCode;
        private String make;
        private String model;
        private int orientation;
        private String osVersion;
        private int ppi;
        private int screenHeight;
        private int screenWidth;
        private String ua;
        private long timeStamp;
        private String appVersion;
        private String sdkVersion;
        private Geo geo;
        private String udid;
        private String uid;
        private boolean isPersonalRecommend;
        private int engineVersionCode;
        private int enginePlatformVersionCode;

        /**
         * Performs no validation; for example, new Builder().build() yields connectionType 0, oaid
         * null and isPersonalRecommend false.
         */
        public DeviceData build() {
            return new DeviceData(this);
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setConnectionType(int connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setDeviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setEnginePlatformVersionCode(int enginePlatformVersionCode) {
            this.enginePlatformVersionCode = enginePlatformVersionCode;
            return this;
        }

        public Builder setEngineVersionCode(int engineVersionCode) {
            this.engineVersionCode = engineVersionCode;
            return this;
        }

        public Builder setGeo(Geo geo) {
            this.geo = geo;
            return this;
        }

        public Builder setIsPersonalRecommend(boolean isPersonalRecommend) {
            this.isPersonalRecommend = isPersonalRecommend;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setMagicUiVersion(String magicUiVersion) {
            this.magicUiVersion = magicUiVersion;
            return this;
        }

        public Builder setMake(String make) {
            this.make = make;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        /**
         * The value is stored under the name oaid in the built object.
         */
        public Builder setOaidRy(String oaidRy) {
            this.oaidRy = oaidRy;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setPpi(int ppi) {
            this.ppi = ppi;
            return this;
        }

        public Builder setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Initial timestamp, 0 if never called; DeviceData.setTimeStamp can change it later.
         */
        public Builder setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        /**
         * Sets the starting udid; DeviceData.setUdid can still replace it after build().
         */
        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
