package com.quadetia.engine;

import java.io.File;
import java.util.function.Predicate;

/**
 * Raw Predicate: test casts its argument to File, so any other type throws ClassCastException.
 */
public final class FilePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return EngineUtil.isManifestFile((File) obj);
    }
}
