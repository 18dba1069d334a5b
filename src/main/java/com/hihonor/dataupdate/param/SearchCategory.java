package com.hihonor.dataupdate.param;

/**
 * What a version search asks the update service for: a resource package or a parameter (config)
 * package. value is what goes into the search parameter.
 */
public enum SearchCategory {
    RES_CATEGORY(0),
    PARA_CATEGORY(1);

    public final int value;

    SearchCategory(int value) {
        this.value = value;
    }
}
