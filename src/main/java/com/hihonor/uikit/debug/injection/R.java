package com.hihonor.uikit.debug.injection;

public final class R {
    private R() {
    }
}
