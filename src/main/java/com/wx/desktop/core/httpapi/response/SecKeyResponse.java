/*
 * Holds a single secKey string from a server reply, which may be null.
 */
package com.wx.desktop.core.httpapi.response;

import org.jetbrains.annotations.Nullable;

public class SecKeyResponse {
    @Nullable
    public String secKey;
}
