/*
 * An immutable record of the installed theme app's capabilities: app version, call API version, a
 * supported-features value and two availability flags. HnThemeCaller compares a freshly read copy
 * with its current one through equals, and equals and hashCode both cover all five fields.
 */
package com.hihonor.android.thememanager.server;

import androidx.annotation.NonNull;

import java.util.Objects;

import unnamed.CommonUtils2;

public final class HnThemeAppInfo {
    private final long version;
    private final int apiVersion;
    // 支持的接口
    private final int supportFeatures;
    // 接口是否可用
    private final boolean serviceEnable;
    // 内容是否可用
    private final boolean cpEnable;

    /**
     * cpEnable comes before serviceEnable here, the reverse of the field order, so callers must
     * pass them in this order.
     */
    HnThemeAppInfo(long version, int apiVersion, int supportFeatures, boolean cpEnable, boolean serviceEnable) {
        this.version = version;
        this.apiVersion = apiVersion;
        this.supportFeatures = supportFeatures;
        this.serviceEnable = serviceEnable;
        this.cpEnable = cpEnable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class rather than instanceof.
        if ((o == null) || (HnThemeAppInfo.class != o.getClass())) {
            return false;
        }
        HnThemeAppInfo that = (HnThemeAppInfo) o;
        return this.version == that.version && this.apiVersion == that.apiVersion
                && this.supportFeatures == that.supportFeatures && this.serviceEnable == that.serviceEnable
                && this.cpEnable == that.cpEnable;
    }

    public int getApiVersion() {
        return this.apiVersion;
    }

    /**
     * get support feature
     *
     * @return feature
     */
    public int getSupportFeatures() {
        return this.supportFeatures;
    }

    /**
     * get service version
     *
     * @return version
     */
    public long getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal infos always hash equal.
        return Objects.hash(new Object[]{Long.valueOf(this.version), Integer.valueOf(this.apiVersion), Integer.valueOf(this.supportFeatures), Boolean.valueOf(this.serviceEnable), Boolean.valueOf(this.cpEnable)});
    }

    /**
     * is content valid
     *
     * @return is valid
     */
    public boolean isCpEnable() {
        return this.cpEnable;
    }

    /**
     * is service valid
     *
     * @return is valid
     */
    public boolean isServiceEnable() {
        return this.serviceEnable;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces HnThemeAppInfo{mVersion=…, mThemeCallApiVersion=…, …} for log lines.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HnThemeAppInfo{mVersion=");
        stringBuilder.append(this.version);
        stringBuilder.append(", mThemeCallApiVersion=");
        stringBuilder.append(this.apiVersion);
        stringBuilder.append(", mSupportFeatures=");
        stringBuilder.append(this.supportFeatures);
        stringBuilder.append(", mIsServiceEnable=");
        stringBuilder.append(this.serviceEnable);
        stringBuilder.append(", mIsCpEnable=");
        return CommonUtils2.appendBoolAndChar(stringBuilder, this.cpEnable, '}');
    }
}
