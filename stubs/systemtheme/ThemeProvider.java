package systemtheme;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the system theme service's provider (content://com.hihonor.systemserver.theme.ThemeProvider),
 * which is not on this host. Plain stand-in: it takes and keeps what the app hands it. Tests and the
 * start register it under Robolectric with
 * {@code Robolectric.setupContentProvider(ThemeProvider.class, ThemeProvider.AUTHORITY)}.
 * <ul>
 * <li>call "getCapabilities": the whole provider is supported ("entirety" 2) and each module;</li>
 * <li>call "alloc" {type}: a new session with its own folder under the provider's files;</li>
 * <li>openFile themes/&lt;type&gt;/&lt;sessionId&gt;/&lt;fileName&gt;: the file of that session;</li>
 * <li>call "apply" {sessionId, type, fileName, title, ...}: the written file becomes the applied
 * resource of its type; "applyThemeByDirectory" {sessionId, type, resourceDirectory} likewise for a
 * folder; "applyDefaultFont" sets the font back; "restore"/"clear" {type} drop the applied one;</li>
 * <li>query: one row per applied type (title, designer, versionName, type, resource_id, ...).</li>
 * </ul>
 * The framework's install call ({@code HwThemeManagerEx.installHwTheme}) hands its package to the
 * same store through {@link #install}.
 */
public class ThemeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.systemserver.theme.ThemeProvider";

    private static final String[] COLUMNS = {"title", "designer", "versionName", "type", "attribute",
        "resource_id", "preview_path", "cn_title", "update_time"};

    private static final Map<String, Bundle> APPLIED = new ConcurrentHashMap<>();
    private static final Map<String, File> SESSIONS = new ConcurrentHashMap<>();

    /** What is applied for a type ("theme", "font", "icon", ...), or null. */
    public static Bundle applied(String type) {
        return APPLIED.get(type);
    }

    /** The framework's package install of a theme: kept as the applied "theme". */
    public static boolean install(String path, boolean setWallpaper) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Bundle b = new Bundle();
        b.putString("type", "theme");
        b.putString("path", path);
        b.putString("fileName", new File(path).getName());
        b.putBoolean("setWallpaper", setWallpaper);
        b.putLong("update_time", System.currentTimeMillis());
        APPLIED.put("theme", b);
        return true;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        int result = -1;
        String type = extras == null ? null : extras.getString("type");
        switch (method) {
            case "getCapabilities":
                result = 0;
                out.putInt("entirety", 2);
                for (String m : new String[]{"control", "notification", "status", "gestures", "charging",
                    "fingerprint", "backupRestoreFingerprint"}) {
                    out.putInt(m, 1);
                }
                break;
            case "alloc":
                if (type != null) {
                    String id = UUID.randomUUID().toString();
                    File dir = new File(getContext().getFilesDir(), "systemtheme/" + type + "/" + id);
                    if (dir.mkdirs()) {
                        SESSIONS.put(id, dir);
                        out.putString("sessionId", id);
                        result = 0;
                    }
                }
                break;
            case "apply": {
                File dir = extras == null ? null : SESSIONS.get(String.valueOf(extras.getString("sessionId")));
                String name = extras == null ? null : extras.getString("fileName");
                if (dir != null && type != null && name != null && new File(dir, name).isFile()) {
                    keep(type, extras, new File(dir, name).getPath());
                    result = 0;
                }
                break;
            }
            case "applyThemeByDirectory": {
                String folder = extras == null ? null : extras.getString("resourceDirectory");
                if (type != null && folder != null && SESSIONS.containsKey(String.valueOf(extras.getString("sessionId")))
                    && new File(folder).exists()) {
                    keep(type, extras, folder);
                    result = 0;
                }
                break;
            }
            case "applyDefaultFont": {
                Bundle font = new Bundle();
                font.putString("type", "font");
                font.putString("fileName", "Default");
                APPLIED.put("font", font);
                result = 0;
                break;
            }
            case "restore":
            case "clear":
                if (type != null) {
                    APPLIED.remove(type);
                    result = 0;
                }
                break;
            default:
                out.putString("message", "not served: " + method);
        }
        out.putInt("result", result);
        return out;
    }

    private static void keep(String type, Bundle extras, String path) {
        Bundle b = new Bundle(extras);
        b.putString("path", path);
        b.putLong("update_time", System.currentTimeMillis());
        APPLIED.put(type, b);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> seg = uri.getPathSegments();
        // themes/<type>/<sessionId>/<fileName>
        if (seg.size() == 4 && "themes".equals(seg.get(0))) {
            File dir = SESSIONS.get(seg.get(2));
            if (dir != null) {
                return ParcelFileDescriptor.open(new File(dir, seg.get(3)), ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Bundle b : APPLIED.values()) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                row[i] = "update_time".equals(COLUMNS[i]) ? b.getLong(COLUMNS[i]) : b.getString(COLUMNS[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
