/*
 * Exposes file queries and a small key/value store to other apps through call(), with every file
 * lookup confined to a root directory captured in onCreate. Each file helper sends the caller's
 * name through resolveFile, which canonicalizes it and rejects anything outside the root. Failures
 * come back as a Bundle missing its key, or as null, and are not thrown to the caller. Persisted
 * variables live in a FileSharedPreferences store opened per name, and alarm records are written
 * on a background thread. openFile serves a file by the last segment of its URI, and the row-based
 * CRUD methods are inert stubs.
 */
package com.zk.remote;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.MiscHelper;
import unnamed.FileSharedPreferences;
import unnamed.LockscreenHelper;
import unnamed.ExceptionLogger2;
import unnamed.AbstractLogger;

@NBSInstrumented
public class RemoteProvider extends ContentProvider {
    /**
     * Set once by onCreate to the lockscreen root plus a trailing separator, so that resolveFile
     * can append relative names directly. It stays null if the lookup in onCreate throws.
     */
    private String mRootPath;


    /**
     * Opens the store with the same (name, hash) pair used by the other persist methods, so it
     * reaches the same store, then calls onDestroy on it. The reply always reports destroy=true.
     */
    private Bundle destroy(String name) {
        FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(name, "" + name.hashCode());
        preferences.onDestroy();
        Bundle result = new Bundle();
        result.putBoolean("destroy", true);
        return result;

    }

    // Names not starting with the root path are resolved against it;
    // the resolved file has to lie within the root directory.
    private File resolveFile(String fileName) throws IOException {
        String rootPath = mRootPath;
        File file = new File(fileName.startsWith(rootPath) ? fileName : rootPath + fileName);
        String root = new File(rootPath).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so that a sibling such as "/data/xy" cannot match the prefix
        // of root "/data/x".
        String prefix = root.endsWith(File.separator) ? root : root + File.separator;
        if (!path.equals(root) && !path.startsWith(prefix)) {
            throw new FileNotFoundException(fileName);
        }
        return file;
    }

    /**
     * Any failure, including a rejected path, reads as false.
     */
    private boolean fileExists(String fileName) {
        try {
            return resolveFile(fileName).exists();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * On failure the Bundle has no "getAbsolutePath" key, so callers must check for its presence
     * rather than for null.
     */
    private  Bundle  getAbsolutePath(String fileName) {

        Bundle result = new Bundle();
        String rootPath = mRootPath;

        try {
            result.putString("getAbsolutePath",resolveFile(fileName).getCanonicalPath());
        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * Serializes the whole store as a JSON object string under "allPersist". This is the only
     * persist read that returns null on error.
     */
    private Bundle getAllPersistVar(String name) {
        Bundle result = null;

        try {
            result = new Bundle();
            FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(name, name.hashCode() + "");
            JSONObject json = new JSONObject(preferences.getAll());
            result.putString("allPersist", json.toString());
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("getAllPersistVar error: "), logger, "RemoteProvider");
            return null;
        }

        return result;
    }


    /**
     * The length is narrowed to int. If resolution fails, "fileLength" is absent and Bundle.getInt
     * on the caller's side reads 0.
     */
    private  Bundle  getFileLength(String fileName) {

        Bundle result = new Bundle();
        String rootPath = mRootPath;
        try {
            result.putInt("fileLength", (int) resolveFile(fileName).length());
        } catch (Throwable e) {

        }

        return result;
    }

    private String getFileName(String fileName) {
        String rootPath = mRootPath;
        try {
            return resolveFile(fileName).getName();
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * extras must be non-null and carry "varName". A variable that is missing comes back as a null
     * string under its own name as key.
     */
    private Bundle getPersistVar(String name, Bundle extras) {
        Bundle result = new Bundle();
        String varName = extras.getString("varName");
        FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(name, name.hashCode() + "");
        result.putString(varName, preferences.getString(varName, null));
        return result;
    }




    /**
     * Returns {title, designer} read from the theme description XML. An entry is null if its tag
     * is not found, and the whole array is null on any parse or I/O error.
     */
    private String[] getThemeInfo() {
        String[] info = new String[2];
        InputStream in = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // DOCTYPE processing is turned off before the parser is created, so declarations in
            // the XML are not processed.
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            XmlPullParser pullParser = factory.newPullParser();

            Uri uri = Uri.parse("content://com.hihonor.systemserver.theme.ThemeProvider/themes/description.xml");
            uri = uri.buildUpon().appendQueryParameter("origin", "theme").build();
            // The system theme provider is tried first. The local description.xml is used only
            // when that provider hands back no descriptor.
            ParcelFileDescriptor fd = getContext().getContentResolver().openFile(uri, "r", null);
            if (fd != null) {
                in = new ParcelFileDescriptor.AutoCloseInputStream(fd);
            } else {
                in = new FileInputStream("/data/themes/0/description.xml");
            }
            pullParser.setInput(in, "utf-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("title".equalsIgnoreCase(pullParser.getName())) {
                            // Advances to the tag's content and reads its text. If the tag is
                            // empty, this is an END_TAG and getText yields null.
                            eventType = pullParser.next();
                            info[0] = pullParser.getText();
                        } else if ("designer".equalsIgnoreCase(pullParser.getName())) {
                            eventType = pullParser.next();
                            info[1] = pullParser.getText();
                        }
                        break;
                }
                // This also runs after the extra next() in a title or designer branch, so the
                // event that follows the text is consumed here.
                eventType = pullParser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("RemoteProvider", e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Throwable e) {
                AbstractLogger.getInstance().e("RemoteProvider", e.getMessage());
            }
        }
        return info;
    }

    /**
     * Errors are logged, and "isDirectory" is then absent from the reply.
     */
    private  Bundle   isDirectory(String path) {
        Bundle result = new Bundle();
        String rootPath = mRootPath;

        try {
            result.putBoolean("isDirectory",resolveFile(path).isDirectory());
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("isDirectory error: "), logger, "RemoteProvider");
        }

        return result;

    }


    private  Bundle   list(String path) {
       Bundle  result=new Bundle();

        try {
            String rootPath = mRootPath;
            result.putStringArray("list",resolveFile(path).list());
        } catch (Throwable e) {

        }

        return result;
    }


    /**
     * If the target is not a directory, File.listFiles returns null, and reading its length
     * throws. That is caught, so the method returns null in that case.
     */
    private String[] listFiles(String fileName) {
        String rootPath = mRootPath;

        try {

            File[] files = resolveFile(fileName).listFiles();
            String[] paths = new String[files.length];
            for (int i = 0; i < files.length; ++i) {
                // Canonical paths are returned, not names. This differs from list, which returns
                // bare entry names.
                paths[i] = files[i].getCanonicalPath();
            }
            return paths;
        } catch (Throwable e) {
        }
        return null;
    }

    private Bundle readFromFile(String fileName) {
        Bundle result = new Bundle();

        String  rootPath = mRootPath;

        try
        {
            File file = resolveFile(fileName);
            // Hands the caller an open descriptor under "pfd". A rejected or missing file is
            // reported as fileNotFound=true rather than through an exception.
            result.putParcelable("pfd", ParcelFileDescriptor.open(file, 268435456));
        } catch (FileNotFoundException e) {
            result.putBoolean("fileNotFound", true);
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("readFromFile error: "), logger, "RemoteProvider");
        }

        return result;
    }

    /**
     * Always returns null, even on success. apply() queues the write asynchronously, so a
     * getPersistVar issued immediately afterwards sees the in-memory value.
     */
    private Bundle savePersistVar(String name, Bundle extras) {
        try {
            String varName = extras.getString("varName");
            String varValue = extras.getString("varValue");
            FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(name, name.hashCode() + "");
            preferences.edit().putString(varName, varValue).apply();
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("savePersistVar error: "), logger, "RemoteProvider");
        }
        return null;
    }

    /**
     * Returns null at once. The record is built and stored later on the "write_alarm_info" thread,
     * so callers get no confirmation that it was written.
     */
    private Bundle writePersistVarAlarmInfo(Bundle extras) {
        try {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    Bundle result = new Bundle();
                    String varName = extras.getString("varName");
                    int count = extras.getInt("count");
                    long time = extras.getLong("time");
                    SharedPreferences preferences = getContext().getSharedPreferences("persistVarInfo", Context.MODE_PRIVATE);
                    // The theme lookup does I/O, which is why this work runs off the binder
                    // thread. A failed lookup leaves the title empty.
                    String[] themeInfo = getThemeInfo();
                    String title;

                    if (themeInfo != null) {
                        title = themeInfo[0];
                    } else {
                        title = "";
                    }

                    String message = ExceptionLogger2.buildWithInt(count, "预警信息：变量名称:", varName, " 次数：", " 时间 ：")
                            .append(time).append("毫秒 主题_").append(title).toString();
                    // The record is keyed by varName in the private "persistVarInfo" preferences,
                    // so each new alarm for a variable overwrites the previous one.
                    preferences.edit().putString(varName, message).apply();
                    result.putBoolean("result", true);
                }
            }, "write_alarm_info")).start();
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("writePersistVarAlarmInfo error: "), logger, "RemoteProvider");
        }
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        if (TextUtils.isEmpty(method)) {
            return null;
        } else if (method.equals("fileExists"))
        {
            Bundle result = new Bundle();
            result.putBoolean("fileExists", this.fileExists(arg));
            return result;
        }
        else if(method.equals("listFiles")) {
            Bundle result = new Bundle();
            // Stores null under "listFiles" when listFiles fails.
            result.putStringArray("listFiles", this.listFiles(arg));
            return result;
        }
        else if(method.equals("list")) {
         return    this.list(arg);
        }

        else if (method.equals("getFileName"))
        {
            Bundle result = new Bundle();
            result.putString("getFileName", this.getFileName(arg));
            return result;
        }

        else if(method.equals("readFromFile")){

            return this.readFromFile(arg);
        }


        else if(method.equals("isDirectory")){

            return this.isDirectory(arg);
        }

        else if(method.equals("getAbsolutePath")){

            return this.getAbsolutePath(arg);
        }


        else if(method.equals("fileLength")){

            return this.getFileLength(arg);
        }

        else if (method.equals("savePersistVar")) {
            return this.savePersistVar(arg, extras);
        } else if (method.equals("getPersistVar")) {
            return this.getPersistVar(arg, extras);
        } else if (method.equals("getAllPersistVar")) {
            return this.getAllPersistVar(arg);
        } else if (method.equals("writePersistVarAlarmInfo")) {
            return this.writePersistVarAlarmInfo(extras);
        } else if (method.equals("destroy")) {
            return this.destroy(arg);


        } else {
            return super.call(method, arg, extras);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Returns true even if the root lookup throws. In that case mRootPath stays null, and every
     * file call then fails inside its own try and returns its empty result.
     */
    @Override
    public boolean onCreate() {


        try {
            mRootPath=LockscreenHelper.getRootPath(this.getContext())+ File.separator;
            AbstractLogger.getInstance().d("RemoteProvider", "onCreate mRootPath=" + mRootPath);
        }catch (Throwable e){

        }

        return true;
    }

    /**
     * mode is ignored, and the file is always opened with the same fixed flag that readFromFile
     * uses.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = null;
        try {
            // The whole URI is decoded and parsed again, so encoded slashes in the path act as
            // separators, and only the final segment is resolved under the root.
            String decoded = Uri.decode(uri.toString());

            File file = new File(mRootPath, Uri.parse(decoded).getLastPathSegment());

            // Reject paths that escape the root directory
            if (!file.getCanonicalPath().startsWith(mRootPath)) {
                return null;
            } else {
                descriptor = ParcelFileDescriptor.open(file, 268435456);
                return descriptor;
            }
        } catch (Throwable e) {
            // Errors are logged rather than thrown, and the caller receives null.
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("openFile error: "), logger, "RemoteProvider");
        }

        return descriptor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
