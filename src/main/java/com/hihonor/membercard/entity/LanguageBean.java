/*
 * Holds one selectable language and region as a plain value object, keeping the display names, the
 * codes, a combined code built from them and a Locale.
 */
package com.hihonor.membercard.entity;

import androidx.annotation.Keep;

import java.util.Locale;

import unnamed.DispatchAdapter;

/**
 * 语言类
 */
@Keep
public class LanguageBean {
    public String countryCode;
    public String countryName;
    public String lanuageName;
    public String lanuageCode;
    public String isoLanguageCode;
    public Locale locale;

    public LanguageBean(String countryName, String countryCode, String lanuageName, String lanuageCode, Locale locale) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.lanuageName = lanuageName;
        this.lanuageCode = lanuageCode;
        // Built once here from lanuageCode, "_" and countryCode, so it does not follow later
        // changes to those public fields.
        this.isoLanguageCode = DispatchAdapter.concat3(lanuageCode, "_", countryCode);
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoLanguageCode() {
        return isoLanguageCode;
    }

    public String getLanuageCode() {
        return lanuageCode;
    }

    public String getLanuageName() {
        return lanuageName;
    }
}
