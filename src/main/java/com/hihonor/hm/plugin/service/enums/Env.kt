/*
 * Enumerates environments as plain constants that carry no values or behaviour.
 */
package com.hihonor.hm.plugin.service.enums

//环境
enum class Env {
    DEV,
    SIT,
    UAT,
    STG,
    SG_STG,
    EU_STG,
    PRO,
    SG_PRO,
    EU_PRO;
}
