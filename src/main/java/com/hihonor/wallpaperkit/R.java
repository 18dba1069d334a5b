package com.hihonor.wallpaperkit;

public final class R {
    private R() {
    }
}
