package com.hihonor.uikit.hneventbadge;

public final class R {
    private R() {}
}
