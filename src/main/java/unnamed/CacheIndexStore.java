package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A small key/value index kept in one XML file (ringtone tag -> cached file path). One instance
 * per file path; the file is read when the instance is made and written back by commit().
 */
public final class CacheIndexStore {
    private static final Map<String, CacheIndexStore> INSTANCES = new HashMap<>();

    private final File file;

    private final Properties values = new Properties();

    private CacheIndexStore(String path) {
        this.file = new File(path);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.loadFromXML(in);
            } catch (IOException e) {
                LogUtil2.error("CacheIndexStore", "load index failed: " + e.getClass().getSimpleName());
            }
        }
    }

    public static synchronized CacheIndexStore getInstance(String path) {
        CacheIndexStore store = INSTANCES.get(path);
        if (store == null) {
            store = new CacheIndexStore(path);
            INSTANCES.put(path, store);
        }
        return store;
    }

    public synchronized Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        for (String key : values.stringPropertyNames()) {
            all.put(key, values.getProperty(key));
        }
        return all;
    }

    public synchronized String getString(String key) {
        return key == null ? null : values.getProperty(key);
    }

    public synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
    }

    /** Writes the index back to its file; false when the file cannot be written. */
    public synchronized boolean commit() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.storeToXML(out, null);
            return true;
        } catch (IOException e) {
            LogUtil2.error("CacheIndexStore", "commit index failed: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
