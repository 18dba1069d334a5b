/*
 * Holds int resource IDs for base URL strings, one per environment and region name. Code looks a
 * string up by passing one of these IDs to the resource system.
 */
package com.hihonor.hm.plugin.service;

public final class R$string {

    public static final int dev_base_url = 2132017796;

    public static final int eu_pro_base_url = 2132017953;

    public static final int eu_stg_base_url = 2132017954;

    public static final int pro_base_url = 2132018992;

    public static final int sg_pro_base_url = 2132019259;

    public static final int sg_stg_base_url = 2132019260;

    public static final int sit_base_url = 2132019280;

    public static final int stg_base_url = 2132019316;

    public static final int uat_base_url = 2132019648;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private R$string() {
    }
}
