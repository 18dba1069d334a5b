package com.dorbebex.mage.algorithm;

public final class R {

    private R() {
    }
}
