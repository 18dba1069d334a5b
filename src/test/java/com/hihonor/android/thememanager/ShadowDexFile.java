package com.hihonor.android.thememanager;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's dex file: on a phone the app's classes sit in its apk's dex files, which ARouter's
 * LogisticsCenter lists (ClassUtils.getFileNameByPackageName: new DexFile(sourceDir).entries()) to find
 * its route tables at init. Under Robolectric the app's classes are the build's class folder, so a dex
 * file of the app lists the classes of that folder. Registered for every test in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> names;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(appClasses());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> appClasses() {
        if (names == null) {
            List<String> found = new ArrayList<>();
            String self = R.class.getName().replace('.', '/') + ".class";
            try {
                String at = new File(R.class.getClassLoader().getResource(self).toURI()).getPath();
                list(new File(at.substring(0, at.length() - self.length())), "", found);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            names = found;
        }
        return names;
    }

    private static void list(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                list(f, prefix + name + ".", out);
            } else if (name.endsWith(".class")) {
                out.add(prefix + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
