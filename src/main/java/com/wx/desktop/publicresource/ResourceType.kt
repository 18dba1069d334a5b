/*
 * Lists two resource kinds, CONFIG and RES, with integer codes 0 and 1.
 */
package com.wx.desktop.publicresource

enum class ResourceType(val resourceType: Int) {
    CONFIG(0),

    RES(1);
}
