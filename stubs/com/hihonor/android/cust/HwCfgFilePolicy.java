// Stand-in for the vendor framework's customisation-file policy (com.hihonor.android.cust): looks
// configuration files up in the customisation directories (later ones override earlier ones), reads
// simple key=value config files, and reads config values from "ro.config.<key>" properties.
package com.hihonor.android.cust;

import android.os.SystemProperties;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class HwCfgFilePolicy {
    public static final int CUST_TYPE_CONFIG = 0;
    public static final int CUST_TYPE_MEDIA = 1;
    private static final String[] CONFIG_DIRS = {"/system/etc", "/product/etc", "/vendor/etc", "/cust", "/data/cust"};
    private static final String[] MEDIA_DIRS = {"/system/media", "/product/media", "/cust/media", "/data/cust/media"};
    private static final String CLOUD_DIR = "/data/cust/cloud";
    private static final String DOWNLOAD_DIR = "/data/cust/download";

    private HwCfgFilePolicy() {
    }

    /** The customisation directories of the type, lowest priority first. */
    public static String[] getCfgPolicyDir(int type) {
        return (type == CUST_TYPE_MEDIA ? MEDIA_DIRS : CONFIG_DIRS).clone();
    }

    /** Every existing copy of the file, lowest priority first. */
    public static ArrayList<File> getCfgFileList(String relativePath, int type) {
        ArrayList<File> files = new ArrayList<>();
        if (relativePath == null) {
            return files;
        }
        for (String dir : getCfgPolicyDir(type)) {
            File f = new File(dir, relativePath);
            if (f.isFile()) {
                files.add(f);
            }
        }
        return files;
    }

    /** The highest-priority copy of the file, or null. */
    public static File getCfgFile(String relativePath, int type) {
        ArrayList<File> files = getCfgFileList(relativePath, type);
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }

    /** The key=value entries of the highest-priority copy of a config file (empty when none). */
    public static Map<String, String> getFileConfig(String relativePath) {
        return read(getCfgFile(relativePath, CUST_TYPE_CONFIG));
    }

    private static Map<String, String> read(File file) {
        Map<String, String> map = new HashMap<>();
        if (file == null || !file.isFile()) {
            return map;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            return map;
        }
        for (String name : p.stringPropertyNames()) {
            map.put(name, p.getProperty(name));
        }
        return map;
    }

    public static Object getValue(String key, Class<?> type) {
        return convert(SystemProperties.get("ro.config." + key, ""), type);
    }

    /** The value for a SIM slot: "ro.config.<key>_<slot>", else the slot-less value. */
    public static Object getValue(String key, int slot, Class<?> type) {
        String v = SystemProperties.get("ro.config." + key + "_" + slot, "");
        return v.isEmpty() ? getValue(key, type) : convert(v, type);
    }

    private static Object convert(String v, Class<?> type) {
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            if (type == Integer.class) {
                return Integer.valueOf(v.trim());
            }
            if (type == Boolean.class) {
                return Boolean.valueOf(v.trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return v;
    }

    /** The carrier key of a SIM slot. */
    public static String getOpKey(int slot) {
        return SystemProperties.get("persist.sys.opkey" + slot, "");
    }

    public static boolean getCloudCfgBoolValue(String filePath, String key, boolean def) {
        String v = read(new File(CLOUD_DIR, filePath)).get(key);
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    public static String getCloudCfgListValue(String filePath, String key) {
        String v = read(new File(CLOUD_DIR, filePath)).get(key);
        return v == null ? "" : v;
    }

    /** The downloaded config files of a feature with the extension. */
    public static String[] getDownloadCfgFile(String feature, String extension) {
        File[] files = new File(DOWNLOAD_DIR, feature).listFiles((d, name) -> name.endsWith(extension));
        if (files == null) {
            return new String[0];
        }
        String[] out = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            out[i] = files[i].getAbsolutePath();
        }
        return out;
    }
}
