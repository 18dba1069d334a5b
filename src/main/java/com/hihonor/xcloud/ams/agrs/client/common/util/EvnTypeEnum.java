/*
 * Maps short environment keys to base service addresses, with each constant pairing a key with an
 * address. getUrl and getValue scan values() in declaration order, compare keys with
 * case-sensitive equals and return null when nothing matches. Several keys share one address, such
 * as the dev group and the localhost group.
 */
package com.hihonor.xcloud.ams.agrs.client.common.util;

/**
 * 环境对应的AGRS地址
 *
 */

public enum EvnTypeEnum {
    G_SIT("g_sit", "https://apig.vendor.example/api/ams/agrs/ptms_war"),
    G_CN("g_cn", "https://apig.vendor.example/api/ams/cn/agrs/ptms_war"),
    G_RU("g_ru", "https://apig-ru.heds.vendor.example/api/ams/ru/agrs/ptms_war"),
    G_FR("g_fr", "https://apig-fr.heds.vendor.example/api/ams/fr/agrs/ptms_war"),
    G_AP("g_ap", "https://apig-my.heds.vendor.example/api/ams/ap/agrs/ptms_war"),

    E_SIT("e_sit", "http://e-ams-sit.itsec.vendor.example/agrs/ptms_war"),
    E_CN("e_cn", "https://e-ams.itsec.vendor.example/agrs/ptms_war"),
    E_RU("e_ru", "https://e-ams.itsec-ru.vendor.example/agrs/ptms_war"),
    E_FR("e_fr", "https://e-ams.itsec-fr.vendor.example/agrs/ptms_war"),
    E_AP("e_ap", "https://e-ams.itsec-ap.vendor.example/agrs/ptms_war"),

    H_SIT("h_sit", "http://ams-sit.itsec.vendor.example/agrs/ptms_war"),
    H_CN("h_cn", "https://ams.itsec.vendor.example/agrs/ptms_war"),
    H_RU("h_ru", "https://ams.itsec-ru.heds.vendor.example/agrs/ptms_war"),
    H_FR("h_fr", "https://ams.itsec-fr.heds.vendor.example/agrs/ptms_war"),
    H_AP("h_ap", "https://ams.itsec-ap.heds.vendor.example/agrs/ptms_war"),

    G_DEV("g_dev", "http://ams-dev.itsec.vendor.example/agrs/ptms_war"),
    E_DEV("e_dev", "http://ams-dev.itsec.vendor.example/agrs/ptms_war"),
    H_DEV("h_dev", "http://ams-dev.itsec.vendor.example/agrs/ptms_war"),

    G_LO("g_lo", "http://localhost:8003/agrs/ptms_war"),
    E_LO("e_lo", "http://localhost:8003/agrs/ptms_war"),
    H_LO("h_lo", "http://localhost:8003/agrs/ptms_war");

    private final String type;
    private final String url;

    EvnTypeEnum(String type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Returns the address for an exact key match, so "h_cn" gives the H_CN address; "H_CN" or null
     * finds nothing and returns null, since equals against null is false.
     */
    public static String getUrl(String type) {
        EvnTypeEnum[] values = values();
        for (EvnTypeEnum evnType : values) {
            if (evnType.type().equals(type)) {
                return evnType.url();
            }
        }
        return null;
    }

    /**
     * Returns the stored key equal to the argument, so the result is either a string equal to the
     * input or null; callers can use it to check that a key is known.
     */
    public static String getValue(String type) {
        EvnTypeEnum[] values = values();
        for (EvnTypeEnum evnType : values) {
            if (evnType.type().equals(type)) {
                return evnType.type();
            }
        }
        return null;
    }

    public String type() {
        return this.type;
    }

    public String url() {
        return this.url;
    }
}
