/*
 * Stores string key/value pairs behind the SharedPreferences interface, keeping them in an
 * in-memory concurrent map that is saved to one text file, with each record written as
 * key<:>value<gg>. getSharedPreferences keeps one instance per directory and file name. Every
 * instance posts to one shared background thread, where message 1 loads the file after
 * construction and message 2 rewrites the whole file after the editor commits or applies. Until
 * the load finishes, getString reads single keys straight from the file. Edits made before the
 * load finishes are recorded in removedKeys and clearedBeforeLoad so the load does not undo them.
 * Typed getters and putters convert to and from strings, and getEntrySet blocks for up to ten
 * seconds waiting for the load.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FileSharedPreferences implements SharedPreferences {
    /**
     * Cache keyed by directory + "/" + fileName. It is guarded only by the class lock taken in
     * getSharedPreferences, and onDestroy empties it.
     */
    private static HashMap<String, FileSharedPreferences> instances = new HashMap();
    /**
     * One looper thread is shared by every instance. The first constructor starts it. onDestroy
     * quits it and sets it to null, so the next constructor starts a new one.
     */
    private static HandlerThread workThread;
    private String directory;
    private String fileName;
    private FileEditor editor;
    private WorkHandler handler;
    /**
     * Set to true once, by markLoaded under the values monitor. getString, hasLoaded and
     * commitInThread read it without that lock, so it is volatile.
     */
    private volatile boolean loaded;
    private final ConcurrentHashMap<String, String> values;
    /**
     * Keys removed while the load was still pending. loadInWorkThread skips them so a value from
     * the file cannot reappear after remove. Entries are never taken out of this set.
     */
    private final Set<String> removedKeys = new HashSet<String>();
    /**
     * Set when the editor clears before the load has finished. The load then ignores every record
     * in the file, and getString stops falling back to the file.
     */
    private boolean clearedBeforeLoad;

    @NBSInstrumented
    public class WorkHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public WorkHandler(Looper looper) {
            super(looper);
            this.nbsHandler = new NBSRunnableInspect();
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Instrumentation hooks that bracket the dispatch. They do not change which method
            // runs.
            NBSRunnableInstrumentation.preRunMethod(this);
            // 1: load the file into memory, 2: write the values back to the file
            int what = msg.what;
            if (what == 1) {
                FileSharedPreferences.this.loadInWorkThread();
            } else if (what == 2) {
                FileSharedPreferences.this.commitInThread();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Sets up the handler before calling load() because load posts to it. The load is
     * asynchronous, so the map may still be empty when the constructor returns.
     */
    public FileSharedPreferences(String directory, String fileName) {
        this.fileName = fileName;
        this.directory = directory;
        this.editor = new FileEditor();
        this.values = new ConcurrentHashMap();
        // This check-then-create on the static field has no lock of its own. It relies on callers
        // going through getSharedPreferences, which holds the class lock.
        if (workThread == null) {
            workThread = new HandlerThread("my_value_sp");
            workThread.start();
        }
        this.handler = new WorkHandler(workThread.getLooper());
        load();
    }

    /**
     * Writes the whole map, not just changed keys. It returns false when the load has not
     * finished. Normally the load has already finished, because the load message was queued ahead
     * of any commit message. The map is serialized before the loaded check, so the snapshot
     * reflects the map as it is when the message runs.
     */
    private boolean commitInThread() {
        String content = toString();
        if (!this.loaded) {
            return false;
        }
        File file = new File(this.directory + "/" + this.fileName);
        // An empty map serializes to "", so the file is deleted rather than left as an empty file.
        if (TextUtils.isEmpty(content)) {
            file.delete();
            return true;
        }
        modifyFilePermission(file);
        FileOutputStream fos = null;
        try {
            FileUtils5.createNewFileWithNoPermission(file);
            // FileOutputStream truncates the file, so each commit replaces the previous contents
            // entirely.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("utf-8"));
        } catch (Exception e) {
            AbstractLogger.getInstance().error("MySharedPreferences", "commit e == " + e);
            return false;
        } finally {
            FileUtils5.close(fos);
        }
        return true;
    }

    /**
     * Returns null if the directory is missing, is not a directory, or if the target path is
     * itself a directory. A missing file is created empty first, so on a first run callers read
     * empty content instead of getting null.
     */
    private File getFile() {
        File file = new File(this.directory);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        File valuesFile = new File(this.directory + "/" + this.fileName);
        if (!valuesFile.exists()) {
            try {
                valuesFile.createNewFile();
            } catch (Throwable e) {
                AbstractLogger.getInstance().error("MySharedPreferences", "load createNewFile e == " + e);
            }
        }
        modifyFilePermission(valuesFile);
        if (valuesFile.isDirectory()) {
            return null;
        }
        if (valuesFile.exists()) {
            return valuesFile;
        }
        return null;
    }

    /**
     * Cache key example: ("/data/x", "prefs") becomes "/data/x/prefs". A second call with the same
     * pair returns the same instance, and its load message is not queued again.
     */
    public static synchronized FileSharedPreferences getSharedPreferences(String directory, String fileName) {
        FileSharedPreferences fileSharedPreferences;
        synchronized (FileSharedPreferences.class) {
            FileSharedPreferences mySharedPreferences = instances.get(directory + "/" + fileName);
            if (mySharedPreferences == null) {
                mySharedPreferences = new FileSharedPreferences(directory, fileName);
                instances.put(directory + "/" + fileName, mySharedPreferences);
            }
            fileSharedPreferences = mySharedPreferences;
        }
        return fileSharedPreferences;
    }

    /**
     * Used only before the load finishes, and it reads the whole file on every call. The loop does
     * not stop at the first match, so the last record wins: "a<:>1<gg>a<:>2<gg>" gives "2" for key
     * "a".
     */
    private String getValueFromFile(String key) {
        if (TextUtils.isEmpty(key)) {
            AbstractLogger.getInstance().debug("MySharedPreferences", "getValueFromFile key is null.");
            return null;
        }
        File file = getFile();
        if (file == null) {
            return null;
        }
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        FileInputStream fileInputStream = null;
        String content;
        try {
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            content = new String(byteArrayOutputStream.toByteArray(), "utf-8");
        } catch (Throwable th) {
            AbstractLogger.getInstance().error("MySharedPreferences", "load e == " + th);
            content = null;
        } finally {
            FileUtils5.close(fileInputStream);
        }
        if (content == null) {
            return null;
        }
        String value = null;
        // entries are stored as key<:>value<gg>
        for (String line : content.split("<gg>")) {
            // The limit of -1 keeps an empty value, so "a<:>" yields ["a", ""] and the value "". A
            // record without the separator has length 1 and is skipped.
            String[] split = line.split("<:>", -1);
            if (split.length >= 2 && key.equals(split[0])) {
                value = split[1];
            }
        }
        return value;
    }

    /**
     * Removing any queued load before sending a new one means at most one load is pending per
     * instance. The handler null check covers instances already detached by clear().
     */
    private void load() {
        synchronized (this) {
            if (this.handler != null) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Every path ends in markLoaded, including a missing file and a read failure, so getEntrySet
     * waiters are never left waiting for the full ten seconds because of a failed load.
     */
    private void loadInWorkThread() {
        File file = getFile();
        if (file == null) {
            markLoaded();
            return;
        }
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        String content = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            content = new String(byteArrayOutputStream.toByteArray(), "utf-8");
        } catch (Throwable th) {
            AbstractLogger.getInstance().error("MySharedPreferences", "load e == " + th);
        } finally {
            FileUtils5.close(fileInputStream);
        }
        if (content == null) {
            markLoaded();
            return;
        }
        synchronized (this) {
            for (String line : content.split("<gg>")) {
                String[] split = line.split("<:>", -1);
                if (split.length >= 2 && !this.clearedBeforeLoad && !this.removedKeys.contains(split[0])) {
                    // putIfAbsent lets values put through the editor before the load finished win
                    // over the file. For example, if putString("a","9") ran first and the file has
                    // a<:>1, "a" stays "9".
                    this.values.putIfAbsent(split[0], split[1]);
                }
            }
        }
        markLoaded();
    }

    /**
     * The flag is set and waiters are notified under the same values monitor that getEntrySet
     * holds while it checks the flag. A waiter therefore cannot miss the notification between its
     * check and its wait.
     */
    private void markLoaded() {
        synchronized (this.values) {
            this.loaded = true;
            this.values.notifyAll();
        }
    }

    /**
     * Runs the external chmod 600 command and blocks the calling thread until it exits. A non-zero
     * exit or an exception is only logged.
     */
    private void modifyFilePermission(File file) {
        try {
            ProcessBuilder pBuilder = new ProcessBuilder("chmod", "600", file.getCanonicalPath());
            Process process = pBuilder.start();
            if (process.waitFor() == 0) {
                AbstractLogger.getInstance().debug("MySharedPreferences", "modify file permission success");
            } else {
                AbstractLogger.getInstance().debug("MySharedPreferences", "modify file permission fail");
            }
        } catch (Throwable th) {
            AbstractLogger logger = AbstractLogger.getInstance();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("modifyFilePermission error: ");
            MiscHelper.logError(th, sb2, logger, "MySharedPreferences");
        }
    }

    /**
     * Empties the map and detaches the handler. After this, commit and load post nothing, and the
     * file on disk is left untouched.
     */
    public void clear() {
        ConcurrentHashMap<String, String> map = this.values;
        if (map != null) {
            map.clear();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override // android.content.SharedPreferences
    public synchronized boolean contains(String key) {
        return this.values.containsKey(key);
    }

    @Override // android.content.SharedPreferences
    public synchronized SharedPreferences.Editor edit() {
        return this.editor;
    }

    /**
     * Returns the live backing map, so callers see later edits and their own changes to it affect
     * what is committed.
     */
    @Override // android.content.SharedPreferences
    public Map<String, ?> getAll() {
        return this.values;
    }

    /**
     * The default goes through its string form and back. parseBoolean yields false for any text
     * other than "true" in any letter case, so a stored "yes" reads as false.
     */
    @Override // android.content.SharedPreferences
    public synchronized boolean getBoolean(String key, boolean defValue) {
        return Boolean.parseBoolean(getString(key, defValue + ""));
    }

    /**
     * Waits once, for at most 10,000 ms. If the load still has not finished, it returns the
     * entries present at that moment.
     */
    public Set<Map.Entry<String, String>> getEntrySet() {
        synchronized (this.values) {
            if (!this.loaded) {
                try {
                    this.values.wait(10000L);
                } catch (Exception e) {
                    AbstractLogger logger = AbstractLogger.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append("getEntrySet error: ");
                    sb.append(AbstractLogger.printException(e));
                    logger.error("MySharedPreferences", sb.toString());
                }
            }
        }
        return this.values.entrySet();
    }

    /**
     * Stored text that is not a valid float makes parseFloat throw NumberFormatException instead
     * of returning the default.
     */
    @Override // android.content.SharedPreferences
    public synchronized float getFloat(String key, float defValue) {
        return Float.parseFloat(getString(key, defValue + ""));
    }

    @Override // android.content.SharedPreferences
    public synchronized int getInt(String key, int defValue) {
        // putInt(k, 5) stores "5", which parses back to 5. A missing key parses the default's
        // string form.
        return Integer.parseInt(getString(key, defValue + ""));
    }

    @Override // android.content.SharedPreferences
    public synchronized long getLong(String key, long defValue) {
        return Long.parseLong(getString(key, defValue + ""));
    }

    /**
     * Lookup order is the memory map, then the file (only while not loaded and only if the key was
     * not removed or cleared), then defValue. After the load, a missing key returns defValue
     * without touching the file.
     */
    @Override // android.content.SharedPreferences
    public synchronized String getString(String key, String defValue) {
        String value = this.values.get(key);
        if (value == null) {
            if (!this.loaded && !this.clearedBeforeLoad && !this.removedKeys.contains(key)) {
                value = getValueFromFile(key);
            }
            if (value == null) {
                value = defValue;
            }
        }
        return value;
    }

    @Override // android.content.SharedPreferences
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        throw new RuntimeException("unsuppored");
    }

    /**
     * Lets callers check whether the load has finished instead of blocking in getEntrySet.
     */
    public boolean hasLoaded() {
        return this.loaded;
    }

    /**
     * Acts on every cached instance, not just this one. It clears each instance, which also drops
     * its queued messages, so pending commits are never written. It then empties the cache and
     * quits the shared thread.
     */
    public void onDestroy() {
        HashMap<String, FileSharedPreferences> hashMap = instances;
        if (hashMap != null) {
            try {
                Iterator<Map.Entry<String, FileSharedPreferences>> it = hashMap.entrySet().iterator();
                while (it.hasNext()) {
                    it.next().getValue().clear();
                }
            } catch (Throwable th) {
                AbstractLogger logger = AbstractLogger.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append("onDestroy error: ");
                MiscHelper.logError(th, sb, logger, "MySharedPreferences");
            }
            hashMap.clear();
        }
        HandlerThread thread = workThread;
        if (thread != null) {
            thread.quit();
            workThread = null;
        }
    }

    @Override // android.content.SharedPreferences
    public synchronized void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw new RuntimeException("unsuppored");
    }

    /**
     * Produces the file format used by commitInThread. Record order follows ConcurrentHashMap
     * iteration and is unspecified. For example, {a=1, b=2} may give "a<:>1<gg>b<:>2<gg>". An
     * empty map gives "".
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("");
        ConcurrentHashMap<String, String> concurrentHashMap = this.values;
        if (!(concurrentHashMap == null || concurrentHashMap.isEmpty())) {
            for (Object obj : concurrentHashMap.entrySet()) {
                if (obj instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    stringBuffer.append(key + "<:>");
                    stringBuffer.append(value + "<gg>");
                } else {
                    AbstractLogger logger = AbstractLogger.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unexpected object type in mValuesMap: ");
                    sb.append(obj.getClass().getName());
                    logger.debug("MySharedPreferences", sb.toString());
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override // android.content.SharedPreferences
    public synchronized void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw new RuntimeException("unsuppored");
    }

    /**
     * Each put, remove and clear changes the shared map immediately, with no staging. commit and
     * apply only schedule the file write, so there is nothing to roll back.
     */
    public class FileEditor implements SharedPreferences.Editor {
        public FileEditor() {
        }

        @Override // android.content.SharedPreferences.Editor
        public void apply() {
            // Same as commit: both only queue the asynchronous write.
            commit();
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor clear() {
            synchronized (FileSharedPreferences.this) {
                if (!FileSharedPreferences.this.loaded) {
                    FileSharedPreferences.this.clearedBeforeLoad = true;
                }
                FileSharedPreferences.this.values.clear();
                return FileSharedPreferences.this.editor;
            }
        }

        @Override // android.content.SharedPreferences.Editor
        public boolean commit() {
            synchronized (FileSharedPreferences.this) {
                if (FileSharedPreferences.this.handler != null) {
                    FileSharedPreferences.this.handler.removeMessages(2);
                    FileSharedPreferences.this.handler.sendEmptyMessage(2);
                }
            }
            return true;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            SharedPreferences.Editor putString;
            synchronized (FileSharedPreferences.this) {
                // Values are stored as text, so putFloat(k, 1.5f) stores "1.5" and putBoolean(k,
                // true) stores "true".
                putString = putString(key, value + "");
            }
            return putString;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putFloat(String key, float value) {
            SharedPreferences.Editor putString;
            synchronized (FileSharedPreferences.this) {
                putString = putString(key, value + "");
            }
            return putString;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putInt(String key, int value) {
            SharedPreferences.Editor putString;
            synchronized (FileSharedPreferences.this) {
                putString = putString(key, value + "");
            }
            return putString;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putLong(String key, long value) {
            SharedPreferences.Editor putString;
            synchronized (FileSharedPreferences.this) {
                putString = putString(key, value + "");
            }
            return putString;
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putString(String key, String value) {
            synchronized (FileSharedPreferences.this) {
                FileSharedPreferences.this.values.put(key, value);
                return FileSharedPreferences.this.editor;
            }
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
            synchronized (FileSharedPreferences.this) {
                throw new RuntimeException("unsuppored");
            }
        }

        @Override // android.content.SharedPreferences.Editor
        public SharedPreferences.Editor remove(String key) {
            synchronized (FileSharedPreferences.this) {
                // Removed keys are recorded only while the load is pending. After the load,
                // removing a key from the map is enough.
                if (!FileSharedPreferences.this.loaded) {
                    FileSharedPreferences.this.removedKeys.add(key);
                }
                FileSharedPreferences.this.values.remove(key);
                return FileSharedPreferences.this.editor;
            }
        }
    }
}
