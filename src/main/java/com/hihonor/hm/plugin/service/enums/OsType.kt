/*
 * Operating system types, each with an integer code: UNKNOWN is -1 and ALL is 0.
 */
package com.hihonor.hm.plugin.service.enums

//操作系统
enum class OsType(val value: Int) {
    UNKNOWN(-1),
    ALL(0x00),
    ANDROID(0x01),
    IOS(0x02);
}
