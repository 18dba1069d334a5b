/*
 * Adapts EngineUtil.isManifestFile to a Predicate so it can filter files.
 */
package com.quadetia.engine;

import java.io.File;
import java.util.function.Predicate;

public final class FilePredicate implements Predicate<File> {
    @Override
    public final boolean test(File file) {
        return EngineUtil.isManifestFile(file);
    }
}
