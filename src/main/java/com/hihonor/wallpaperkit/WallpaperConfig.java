/*
 * Reads, converts and writes an XML wallpaper description that comes in three layouts, told apart
 * by which tags appear in it. Reading goes through deserialize or deserializeFromXmlString into
 * deserializeFromInputStream. That method first scans the stream with detectVersion, rewinds it,
 * parses it again with the matching parseVersionN, and then passes the result through
 * convertToVersion3 so callers get a list of MultiWallpaper entries. Writing picks a layout with
 * determineSerializeVersion, checks that layout's required fields, and emits a root tag whose body
 * comes from serializeVersionN. The read, validate and write entry points catch exceptions and
 * report failure as null or false.
 */
package com.hihonor.wallpaperkit;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import unnamed.AdCallbackDispatcher;
import unnamed.CompositeCallbacks;
import unnamed.KindDispatcher;

public class WallpaperConfig {
    private static final String TAG = "WallpaperConfig";
    /**
     * Top-level home pair used by layouts 1 and 2; convertToVersion3 folds it into multiWallpapers
     * and then sets it to null.
     */
    private String pkgname;
    private String classname;
    /**
     * Parsed from the support_dual_wallpaper text with Boolean.parseBoolean, so any text other
     * than "true" (ignoring case) gives false. When no version is set, this flag also makes
     * determineSerializeVersion choose layout 2.
     */
    private boolean supportDualWallpaper;
    private String pkgnameLock;
    private String classnameLock;
    /**
     * Layout-2-only file paths; after conversion they live on as wallpaperFile in dedicated list
     * entries.
     */
    private String lock_wallpaper_file;
    private String wallpaper_file;
    /**
     * Null until a layout 3 parse or convertToVersion3 fills it; every config returned by
     * deserialization has a non-empty list here.
     */
    private List<MultiWallpaper> multiWallpapers;

    /**
     * Zero means no layout has been chosen, so serialization infers one; deserialized configs
     * always end at 3.
     */
    private int version = 0;

    public WallpaperConfig() {
    }

    /**
     * Every field starts null, false or zero. Serializing such a config as is infers layout 1,
     * fails its pkgname/classname check, and returns null or false.
     */
    public static WallpaperConfig buildEmpty() {
        return new WallpaperConfig();
    }

    /**
     * Treats both null and "" as absent; a whitespace-only string counts as present.
     */
    private static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Close failures are only logged, so they never replace the result already produced in the
     * caller's try block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "Failed to close stream");
            }
        }
    }

    /**
     * Runs after convertToVersion3, so only the list matters. For example, a layout 2 file holding
     * just support_dual_wallpaper converts to an empty list and is rejected here.
     */
    private static boolean isRequiredFieldMissing(WallpaperConfig config) {
        return config.getMultiWallpapers() == null || config.getMultiWallpapers().isEmpty();
    }

    /**
     * Layout 1 needs both home names. Layout 2 needs at least one complete pair, home or lock;
     * wallpaper file paths alone do not satisfy it. Layout 3 needs a non-empty list. A version
     * above 3 set through setVersion falls to the default branch and is always rejected.
     */
    private static boolean isRequiredFieldMissingForSerialize(WallpaperConfig config, int targetVersion) {
        AdCallbackDispatcher.logInfo(targetVersion, "isRequiredFieldMissingForSerialize version  ", TAG);
        switch (targetVersion) {
            case 1:
                return !isNotEmpty(config.getPkgname()) || !isNotEmpty(config.getClassname());
            case 2:
                boolean homeValid = isNotEmpty(config.getPkgname()) && isNotEmpty(config.getClassname());
                boolean lockValid = isNotEmpty(config.getPkgnameLock()) && isNotEmpty(config.getClassnameLock());
                return !homeValid && !lockValid;
            case 3:
                return config.getMultiWallpapers() == null || config.getMultiWallpapers().isEmpty();
            default:
                return true;
        }
    }

    /**
     * The value 6 sets both screen bits (2 | 4) on a foldable device; other devices get only the
     * outer bit, 4.
     */
    private static int getDefaultScreenMask() {
        if (HwFoldScreenManagerEx.isFoldable()) {
            return ScreenMask.BOTH_SCREENS;
        }
        return ScreenMask.OUTER_SCREEN;
    }

    @Nullable
    public static WallpaperConfig deserialize(String xmlPath) {
        // A null path or an unreadable file returns null before any stream is opened.
        if (xmlPath == null) {
            Log.w(TAG, "deserialize xmlPath is null");
            return null;
        }
        File file = new File(xmlPath);
        if (!file.exists() || !file.canRead()) {
            Log.w(TAG, "deserialize file not exist or can't read");
            return null;
        }
        InputStream inputStream = null;
        try {
            // The buffering wrapper is required, because detectVersion depends on mark/reset and a
            // plain FileInputStream does not support them.
            inputStream = new BufferedInputStream(new FileInputStream(file));
            return deserializeFromInputStream(inputStream);
        } catch (Exception e) {
            Log.e(TAG, "deserialize exception from xmlPath");
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    @Nullable
    public static WallpaperConfig deserializeFromXmlString(String xmlString) {
        if (xmlString == null || xmlString.isEmpty()) {
            Log.w(TAG, "string is empty");
            return null;
        }
        InputStream inputStream = null;
        try {
            // ByteArrayInputStream supports mark/reset directly. The bytes are encoded as UTF-8 to
            // match the encoding handed to the parser.
            inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            return deserializeFromInputStream(inputStream);
        } catch (Exception e) {
            Log.e(TAG, "deserialize exception from XmlString");
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    @Nullable
    private static WallpaperConfig deserializeFromInputStream(@NonNull InputStream inputStream) {
        try {
            // Must run before the real parse. It reads the stream to the end and then rewinds it,
            // so the second parser below starts from the first byte again.
            int detectedVersion = detectVersion(inputStream);
            Log.i(TAG, "deserializeFromInputStream detectVersion : " + detectedVersion);
            if (detectedVersion < 0) {
                return null;
            }

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");

            WallpaperConfig config = new WallpaperConfig();
            config.setVersion(detectedVersion);
            // detectVersion only ever returns -1, 1, 2 or 3, and -1 has already been rejected, so
            // the trailing false is reached only if that range changes.
            boolean parseSuccess = (detectedVersion == 3) ? parseVersion3(parser, config)
                    : (detectedVersion == 2) ? parseVersion2(parser, config)
                    : (detectedVersion == 1) ? parseVersion1(parser, config) : false;

            if (!parseSuccess) {
                Log.w(TAG, "parseSuccess is false");
                return null;
            }
            // Conversion comes before the check, so layouts 1 and 2 are judged by the entries they
            // produce rather than by their flat fields.
            convertToVersion3(config);
            if (isRequiredFieldMissing(config)) {
                Log.w(TAG, "multi wallpaper is null or empty");
                return null;
            }
            // Logs the whole toString output, including every list entry.
            Log.w(TAG, "deserializeFromInputStream  success : " + config.toString());
            return config;
        } catch (Exception e) {
            Log.e(TAG, "deserialize fail from inputStream");
            return null;
        }
    }

    /**
     * Only the version scan runs here: no layout parser and no conversion. A file can therefore
     * pass this check while deserialize still returns null, as with a support_dual_wallpaper-only
     * file whose converted list is empty.
     */
    public static boolean validateXml(String xmlPath) {
        if (xmlPath == null) {
            return false;
        }
        File file = new File(xmlPath);
        if (!file.exists() || !file.canRead()) {
            return false;
        }
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            int detectedVersion = detectVersion(inputStream);
            Log.i(TAG, "validateXml detectVersion : " + detectedVersion);
            return detectedVersion >= 1 && detectedVersion <= 3;
        } catch (Exception e) {
            Log.e(TAG, "Failed to validateXml");
            return false;
        } finally {
            closeQuietly(inputStream);
        }
    }


    /**
     * Walks the whole document once. Top-level tags fill the flat fields. Each multi_wallpaper
     * start tag opens an inner loop that builds one entry from its child tags.
     */
    private static boolean parseVersion3(@NonNull XmlPullParser parser, @NonNull WallpaperConfig config) {
        try {
            List<MultiWallpaper> multiWallpapers = new ArrayList<>();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (XmlTags.SUPPORT_DUAL_WALLPAPER.equals(tagName)) {
                        // Only "true" (ignoring case) sets the flag; missing or other text leaves
                        // it false.
                        config.setSupportDualWallpaper(Boolean.parseBoolean(parser.nextText()));
                    } else if (XmlTags.PKGNAME.equals(tagName)) {
                        config.setPkgname(parser.nextText());
                    } else if (XmlTags.CLASSNAME.equals(tagName)) {
                        config.setClassname(parser.nextText());
                    } else if (XmlTags.PKGNAME_LOCK.equals(tagName)) {
                        config.setPkgnameLock(parser.nextText());
                    } else if (XmlTags.CLASSNAME_LOCK.equals(tagName)) {
                        config.setClassnameLock(parser.nextText());
                    } else if (XmlTags.MULTI_WALLPAPER.equals(tagName)) {
                        MultiWallpaper wallpaper = new MultiWallpaper();
                        // After nextText the parser sits on the child's END_TAG, and next() moves
                        // past it. The loop therefore ends on the first END_TAG it meets directly,
                        // normally the closing multi_wallpaper tag.
                        int innerEventType = parser.next();
                        while (innerEventType != XmlPullParser.END_TAG) {
                            if (innerEventType == XmlPullParser.START_TAG) {
                                String innerTagName = parser.getName();
                                if (XmlTags.PKGNAME.equals(innerTagName)) {
                                    wallpaper.setPkgname(parser.nextText());
                                } else if (XmlTags.CLASSNAME.equals(innerTagName)) {
                                    wallpaper.setClassname(parser.nextText());
                                } else if (XmlTags.WALLPAPER_FILE.equals(innerTagName)) {
                                    wallpaper.setWallpaperFile(parser.nextText());
                                } else if (XmlTags.HOME_MASK.equals(innerTagName)) {
                                    // The name attribute must be read before nextText, because
                                    // nextText moves the parser off the start tag. It is null when
                                    // the attribute is absent.
                                    wallpaper.setHomeMaskName(parser.getAttributeValue(null, XmlTags.NAME));
                                    // Non-numeric mask text makes parseInt throw. The catch below
                                    // then fails the whole parse, and deserialization returns
                                    // null.
                                    wallpaper.setHomeMask(Integer.parseInt(parser.nextText()));
                                } else if (XmlTags.LOCK_MASK.equals(innerTagName)) {
                                    wallpaper.setLockMaskName(parser.getAttributeValue(null, XmlTags.NAME));
                                    wallpaper.setLockMask(Integer.parseInt(parser.nextText()));
                                }
                            }
                            innerEventType = parser.next();
                        }
                        // The entry is added even when no recognised children appeared, leaving
                        // null names and both masks at 0.
                        multiWallpapers.add(wallpaper);
                    }
                }
                eventType = parser.next();
            }
            // An empty list is still stored and reported as success; deserializeFromInputStream
            // rejects it afterwards.
            config.setMultiWallpapers(multiWallpapers);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "parseVersion3 exception");
            return false;
        }
    }

    /**
     * Flat scan that matches tags at any depth. A repeated tag overwrites the value read earlier,
     * so the last occurrence wins.
     */
    private static boolean parseVersion2(@NonNull XmlPullParser parser, @NonNull WallpaperConfig config) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (XmlTags.SUPPORT_DUAL_WALLPAPER.equals(tagName)) {
                        config.setSupportDualWallpaper(Boolean.parseBoolean(parser.nextText()));
                    } else if (XmlTags.PKGNAME.equals(tagName)) {
                        config.setPkgname(parser.nextText());
                    } else if (XmlTags.CLASSNAME.equals(tagName)) {
                        config.setClassname(parser.nextText());
                    } else if (XmlTags.PKGNAME_LOCK.equals(tagName)) {
                        config.setPkgnameLock(parser.nextText());
                    } else if (XmlTags.CLASSNAME_LOCK.equals(tagName)) {
                        config.setClassnameLock(parser.nextText());
                    } else if (XmlTags.LOCK_WALLPAPER_FILE.equals(tagName)) {
                        config.setLockWallpaperFile(parser.nextText());
                    } else if (XmlTags.WALLPAPER_FILE.equals(tagName)) {
                        config.setWallpaperFile(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "parseVersion2 exception");
            return false;
        }
    }

    /**
     * Only pkgname and classname are read; every other tag is skipped.
     */
    private static boolean parseVersion1(@NonNull XmlPullParser parser, @NonNull WallpaperConfig config) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (XmlTags.PKGNAME.equals(tagName)) {
                        config.setPkgname(parser.nextText());
                    } else if (XmlTags.CLASSNAME.equals(tagName)) {
                        config.setClassname(parser.nextText());
                    }
                }
                eventType = parser.next();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "parseVersion1 exception");
            return false;
        }
    }

    /**
     * Returns the highest layout implied by any tag seen: multi_wallpaper gives 3,
     * support_dual_wallpaper gives 2, pkgname gives 1. The maximum makes the result independent of
     * tag order, so a file with pkgname before multi_wallpaper still gives 3. With none of these
     * tags the result stays -1.
     */
    private static int detectVersion(@NonNull InputStream inputStream) {
        int detectedVersion = -1;
        try {
            // available() serves as the read limit so that reset can return to the start after the
            // whole document has been scanned.
            inputStream.mark(inputStream.available());
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (XmlTags.MULTI_WALLPAPER.equals(tagName)) {
                        detectedVersion = Math.max(detectedVersion, 3);
                    } else if (XmlTags.SUPPORT_DUAL_WALLPAPER.equals(tagName)) {
                        detectedVersion = Math.max(detectedVersion, 2);
                    } else if (XmlTags.PKGNAME.equals(tagName)) {
                        detectedVersion = Math.max(detectedVersion, 1);
                    }
                }
                eventType = parser.next();
            }
            inputStream.reset();
        } catch (Exception e) {
            // Even after a parse error the stream is rewound. The highest version seen before the
            // error is returned, so a file that breaks after a pkgname tag yields 1, and its full
            // parse then fails instead.
            try {
                inputStream.reset();
            } catch (Exception e2) {
            }
        }
        AdCallbackDispatcher.logInfo(detectedVersion, "detectVersion: end, version = ", TAG);
        return detectedVersion;
    }

    private static void convertToVersion3(@NonNull WallpaperConfig config) {
        // A non-null list also counts as converted, so an existing list is never rebuilt or merged
        // with the flat fields.
        if (config.getVersion() == 3 || config.getMultiWallpapers() != null) {
            Log.i(TAG, "convertToVersion3: already version 3");
            return;
        }
        int defaultMask = getDefaultScreenMask();
        List<MultiWallpaper> multiWallpapers = new ArrayList<>();
        // Layout 1 becomes a single entry covering both home and lock with the default mask. On a
        // non-foldable device that is 4, named "main home" and "main lock".
        if (config.getVersion() == 1) {
            MultiWallpaper wallpaper = new MultiWallpaper();
            wallpaper.setPkgname(config.getPkgname());
            wallpaper.setClassname(config.getClassname());
            wallpaper.setHomeMask(defaultMask);
            wallpaper.setHomeMaskName(MultiWallpaper.getMaskName(defaultMask, true));
            wallpaper.setLockMask(defaultMask);
            wallpaper.setLockMaskName(MultiWallpaper.getMaskName(defaultMask, false));
            multiWallpapers.add(wallpaper);
        } else if (config.getVersion() == 2) {
            // A home entry is created only when both home names are present.
            if (isNotEmpty(config.getPkgname()) && isNotEmpty(config.getClassname())) {
                MultiWallpaper homeWallpaper = new MultiWallpaper();
                homeWallpaper.setPkgname(config.getPkgname());
                homeWallpaper.setClassname(config.getClassname());
                homeWallpaper.setHomeMask(defaultMask);
                homeWallpaper.setHomeMaskName(MultiWallpaper.getMaskName(defaultMask, true));
                // The home entry gives up the lock screen whenever a lock pair or a lock file will
                // get its own entry below. NOT_APPLICABLE is 0, so both branches produce the name
                // "none".
                if (isNotEmpty(config.getPkgnameLock()) && isNotEmpty(config.getClassnameLock())) {
                    homeWallpaper.setLockMask(0);
                    homeWallpaper.setLockMaskName(MultiWallpaper.getMaskName(ScreenMask.NOT_APPLICABLE, false));
                } else if (isNotEmpty(config.getLockWallpaperFile())) {
                    homeWallpaper.setLockMask(0);
                    homeWallpaper.setLockMaskName(MultiWallpaper.getMaskName(0, false));
                } else {
                    homeWallpaper.setLockMask(defaultMask);
                    homeWallpaper.setLockMaskName(MultiWallpaper.getMaskName(defaultMask, false));
                }
                multiWallpapers.add(homeWallpaper);
            }
            if (isNotEmpty(config.getPkgnameLock()) && isNotEmpty(config.getClassnameLock())) {
                MultiWallpaper lockWallpaper = new MultiWallpaper();
                lockWallpaper.setPkgname(config.getPkgnameLock());
                lockWallpaper.setClassname(config.getClassnameLock());
                // The lock pair gives up the home screen when a home wallpaper_file will get its
                // own entry.
                if (isNotEmpty(config.getWallpaperFile())) {
                    lockWallpaper.setHomeMask(0);
                    lockWallpaper.setHomeMaskName(MultiWallpaper.getMaskName(0, true));
                } else {
                    lockWallpaper.setHomeMask(defaultMask);
                    lockWallpaper.setHomeMaskName(MultiWallpaper.getMaskName(defaultMask, true));
                }
                lockWallpaper.setLockMask(defaultMask);
                lockWallpaper.setLockMaskName(MultiWallpaper.getMaskName(defaultMask, false));
                multiWallpapers.add(lockWallpaper);
            }
            // The lock file entry has no names and covers only the lock screen.
            if (isNotEmpty(config.getLockWallpaperFile())) {
                MultiWallpaper lockFileWallpaper = new MultiWallpaper();
                lockFileWallpaper.setWallpaperFile(config.getLockWallpaperFile());
                lockFileWallpaper.setHomeMask(0);
                lockFileWallpaper.setHomeMaskName(MultiWallpaper.getMaskName(0, true));
                lockFileWallpaper.setLockMask(defaultMask);
                lockFileWallpaper.setLockMaskName(MultiWallpaper.getMaskName(defaultMask, false));
                multiWallpapers.add(lockFileWallpaper);
            }
            // Example: on a non-foldable device, a home pair plus a wallpaper_file yields the home
            // entry (home 4, lock 4) and this entry (home 4, lock 0). The home entry keeps lock 4
            // because no lock source exists.
            if (isNotEmpty(config.getWallpaperFile())) {
                MultiWallpaper wallpaperFile = new MultiWallpaper();
                wallpaperFile.setWallpaperFile(config.getWallpaperFile());
                wallpaperFile.setHomeMask(defaultMask);
                wallpaperFile.setHomeMaskName(MultiWallpaper.getMaskName(defaultMask, true));
                wallpaperFile.setLockMask(0);
                wallpaperFile.setLockMaskName(MultiWallpaper.getMaskName(0, false));
                multiWallpapers.add(wallpaperFile);
            }
        }
        // The flat fields are cleared after conversion, so serializing the config later writes
        // only the flag and the multi_wallpaper entries.
        config.setMultiWallpapers(multiWallpapers);
        config.setVersion(3);
        config.setPkgname(null);
        config.setClassname(null);
        config.setPkgnameLock(null);
        config.setClassnameLock(null);
        config.setLockWallpaperFile(null);
        config.setWallpaperFile(null);
    }

    /**
     * An explicitly set positive version always wins. Otherwise the layout is inferred, for
     * example a fresh config with setSupportDualWallpaper(true) and a home pair gives 2. Zero or
     * negative versions reach the inference.
     */
    private static int determineSerializeVersion(@NonNull WallpaperConfig config) {
        if (config.getVersion() > 0) {
            return config.getVersion();
        }
        if (config.getMultiWallpapers() != null && !config.getMultiWallpapers().isEmpty()) {
            return 3;
        }
        if (config.isSupportDualWallpaper()) {
            return 2;
        }
        return 1;
    }

    /**
     * Uses the empty namespace. Callers test values for emptiness first, except layout 1, where
     * the required-field check has already ensured both values are non-empty.
     */
    private static void writeTag(@NonNull XmlSerializer serializer, String name, String value) throws Exception {
        serializer.startTag("", name);
        serializer.text(value);
        serializer.endTag("", name);
    }

    @Nullable
    public String serializeToXmlString() {
        int targetVersion = determineSerializeVersion(this);
        // The check runs before any output is produced, so a rejected config writes nothing.
        if (isRequiredFieldMissingForSerialize(this, targetVersion)) {
            Log.e(TAG, "is required field missing for serialize");
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try {
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            // Output goes to a Writer, so "UTF-8" appears only in the XML declaration and performs
            // no byte encoding.
            serializer.setOutput(stringWriter);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", XmlTags.ROOT);
            serializeByVersion(serializer, targetVersion);
            serializer.endTag("", XmlTags.ROOT);
            serializer.endDocument();
            return stringWriter.toString();
        } catch (Exception e) {
            Log.e(TAG, "failed to serializeToXmlString");
            return null;
        }
    }

    public boolean serialize(String path) {
        if (path == null) {
            Log.e(TAG, "path is null");
            return false;
        }
        int targetVersion = determineSerializeVersion(this);
        if (isRequiredFieldMissingForSerialize(this, targetVersion)) {
            Log.e(TAG, "required field missing for serialize");
            return false;
        }
        FileOutputStream fileOutputStream = null;
        boolean success = false;
        try {
            // Creates the file or truncates an existing one before any XML is written.
            fileOutputStream = new FileOutputStream(path);
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            serializer.setOutput(fileOutputStream, "UTF-8");
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", XmlTags.ROOT);
            serializeByVersion(serializer, targetVersion);
            serializer.endTag("", XmlTags.ROOT);
            serializer.endDocument();
            // Success is set only after endDocument, which closes open tags and flushes the
            // output.
            success = true;
        } catch (Exception e) {
            Log.e(TAG, "exception to serialize");
        } finally {
            closeQuietly(fileOutputStream);
        }
        return success;
    }

    /**
     * Versions outside 1 to 3 write nothing here; both callers have already rejected them through
     * isRequiredFieldMissingForSerialize.
     */
    private void serializeByVersion(@NonNull XmlSerializer serializer, int version) throws Exception {
        AdCallbackDispatcher.logInfo(version, "serializeByVersion version:", TAG);
        switch (version) {
            case 1:
                serializeVersion1(serializer, this);
                break;
            case 2:
                serializeVersion2(serializer, this);
                break;
            case 3:
                serializeVersion3(serializer, this);
                break;
        }
    }

    private static void serializeVersion1(@NonNull XmlSerializer serializer, @NonNull WallpaperConfig config) throws Exception {
        writeTag(serializer, XmlTags.PKGNAME, config.getPkgname());
        writeTag(serializer, XmlTags.CLASSNAME, config.getClassname());
    }

    /**
     * The flag is always written. Each pair is written only when both of its names are present,
     * and each file path only when non-empty. parseVersion2 reads tags in any order, so the output
     * order does not matter for reading back.
     */
    private static void serializeVersion2(@NonNull XmlSerializer serializer, @NonNull WallpaperConfig config) throws Exception {
        writeTag(serializer, XmlTags.SUPPORT_DUAL_WALLPAPER, String.valueOf(config.isSupportDualWallpaper()));
        if (isNotEmpty(config.getPkgname()) && isNotEmpty(config.getClassname())) {
            writeTag(serializer, XmlTags.PKGNAME, config.getPkgname());
            writeTag(serializer, XmlTags.CLASSNAME, config.getClassname());
        }
        if (isNotEmpty(config.getPkgnameLock()) && isNotEmpty(config.getClassnameLock())) {
            writeTag(serializer, XmlTags.PKGNAME_LOCK, config.getPkgnameLock());
            writeTag(serializer, XmlTags.CLASSNAME_LOCK, config.getClassnameLock());
        }
        if (isNotEmpty(config.getWallpaperFile())) {
            writeTag(serializer, XmlTags.WALLPAPER_FILE, config.getWallpaperFile());
        }
        if (isNotEmpty(config.getLockWallpaperFile())) {
            writeTag(serializer, XmlTags.LOCK_WALLPAPER_FILE, config.getLockWallpaperFile());
        }
    }

    /**
     * The top-level pairs are written only if still set. On a config produced by deserialization
     * they have been cleared, so only the flag and the entries appear.
     */
    private static void serializeVersion3(@NonNull XmlSerializer serializer, @NonNull WallpaperConfig config) throws Exception {
        writeTag(serializer, XmlTags.SUPPORT_DUAL_WALLPAPER, String.valueOf(config.isSupportDualWallpaper()));
        if (isNotEmpty(config.getPkgname()) && isNotEmpty(config.getClassname())) {
            writeTag(serializer, XmlTags.PKGNAME, config.getPkgname());
            writeTag(serializer, XmlTags.CLASSNAME, config.getClassname());
        }
        if (isNotEmpty(config.getPkgnameLock()) && isNotEmpty(config.getClassnameLock())) {
            writeTag(serializer, XmlTags.PKGNAME_LOCK, config.getPkgnameLock());
            writeTag(serializer, XmlTags.CLASSNAME_LOCK, config.getClassnameLock());
        }
        if (config.getMultiWallpapers() != null) {
            for (MultiWallpaper wallpaper : config.getMultiWallpapers()) {
                serializer.startTag("", XmlTags.MULTI_WALLPAPER);
                if (isNotEmpty(wallpaper.getPkgname())) {
                    writeTag(serializer, XmlTags.PKGNAME, wallpaper.getPkgname());
                }
                if (isNotEmpty(wallpaper.getClassname())) {
                    writeTag(serializer, XmlTags.CLASSNAME, wallpaper.getClassname());
                }
                if (isNotEmpty(wallpaper.getWallpaperFile())) {
                    writeTag(serializer, XmlTags.WALLPAPER_FILE, wallpaper.getWallpaperFile());
                }
                // Both mask tags are always written, even for mask 0. The name attribute must come
                // right after startTag, because XmlSerializer accepts attributes only before
                // content.
                serializer.startTag("", XmlTags.HOME_MASK);
                if (isNotEmpty(wallpaper.getHomeMaskName())) {
                    serializer.attribute("", XmlTags.NAME, wallpaper.getHomeMaskName());
                }
                serializer.text(String.valueOf(wallpaper.getHomeMask()));
                serializer.endTag("", XmlTags.HOME_MASK);
                serializer.startTag("", XmlTags.LOCK_MASK);
                if (isNotEmpty(wallpaper.getLockMaskName())) {
                    serializer.attribute("", XmlTags.NAME, wallpaper.getLockMaskName());
                }
                serializer.text(String.valueOf(wallpaper.getLockMask()));
                serializer.endTag("", XmlTags.LOCK_MASK);
                serializer.endTag("", XmlTags.MULTI_WALLPAPER);
            }
        }
    }

    public String getClassname() {
        return this.classname;
    }

    public String getClassnameLock() {
        return this.classnameLock;
    }

    public String getLockWallpaperFile() {
        return this.lock_wallpaper_file;
    }

    public List<MultiWallpaper> getMultiWallpapers() {
        return this.multiWallpapers;
    }

    public String getPkgname() {
        return this.pkgname;
    }

    public String getPkgnameLock() {
        return this.pkgnameLock;
    }

    public int getVersion() {
        return this.version;
    }

    public String getWallpaperFile() {
        return this.wallpaper_file;
    }

    public boolean isSupportDualWallpaper() {
        return supportDualWallpaper;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setSupportDualWallpaper(boolean supportDualWallpaper) {
        this.supportDualWallpaper = supportDualWallpaper;
    }

    public void setPkgnameLock(String pkgnameLock) {
        this.pkgnameLock = pkgnameLock;
    }

    public void setClassnameLock(String classnameLock) {
        this.classnameLock = classnameLock;
    }

    public void setLockWallpaperFile(String lockWallpaperFile) {
        this.lock_wallpaper_file = lockWallpaperFile;
    }

    public void setWallpaperFile(String wallpaperFile) {
        this.wallpaper_file = wallpaperFile;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMultiWallpapers(List<MultiWallpaper> multiWallpapers) {
        this.multiWallpapers = multiWallpapers;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field. The list is shown inside braces, comma-separated.
        StringBuilder builder = KindDispatcher.newBuilder("WallpaperConfig: version=").append(this.version).append(", pkgname=");
        builder.append(this.pkgname).append(", classname=");
        builder.append(this.classname).append(", supportDualWallpaper=");
        builder.append(this.supportDualWallpaper).append(", pkgnameLock=");
        builder.append(this.pkgnameLock).append(", classnameLock=");
        builder.append(this.classnameLock).append(", lock_wallpaper_file=");
        builder.append(this.lock_wallpaper_file).append(", wallpaper_file=");
        builder.append(this.wallpaper_file).append(", multiWallpapers {");
        if (this.multiWallpapers != null && !this.multiWallpapers.isEmpty()) {
            for (MultiWallpaper wallpaper : this.multiWallpapers) {
                builder.append(wallpaper.toString()).append(",");
            }
            // Removes the comma after the last entry; an empty or null list prints as "{}".
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Shared by detectVersion, the parsers and the serializers, so changing a value changes the
     * file format read and written.
     */
    private static class XmlTags {
        static final String ROOT = "HWTheme";
        static final String SUPPORT_DUAL_WALLPAPER = "support_dual_wallpaper";
        static final String PKGNAME = "pkgname";
        static final String CLASSNAME = "classname";
        static final String PKGNAME_LOCK = "pkgname_lock";
        static final String CLASSNAME_LOCK = "classname_lock";
        static final String LOCK_WALLPAPER_FILE = "lock_wallpaper_file";
        static final String WALLPAPER_FILE = "wallpaper_file";
        static final String MULTI_WALLPAPER = "multi_wallpaper";
        static final String HOME_MASK = "screen_bitset_home";
        static final String LOCK_MASK = "screen_bitset_lock";
        static final String NAME = "name";
    }

    /**
     * Bit values for screens. BOTH_SCREENS is INNER_SCREEN | OUTER_SCREEN (2 | 4 = 6), and 0 means
     * the entry does not cover that wallpaper slot.
     */
    private static class ScreenMask {
        static final int NOT_APPLICABLE = 0;
        static final int INNER_SCREEN = 2;
        static final int OUTER_SCREEN = 4;
        static final int BOTH_SCREENS = 6;
    }

    /**
     * One wallpaper source, given as a name pair or a file path, together with the screens it
     * covers on the home and lock slots. Each mask has a matching display name.
     */
    public static class MultiWallpaper {
        private String pkgname;
        private String classname;
        private String wallpaperFile;
        private int homeMask;
        private String homeMaskName;
        private int lockMask;
        private String lockMaskName;

        /**
         * Mask 0 gives "none" for either slot. Mask 2 maps to "full", 4 to "main", and 6 to both.
         * Any other non-zero mask, such as 1 or 3, gives "".
         */
        public static String getMaskName(int mask, boolean isHome) {
            if (mask == 0) {
                return "none";
            }
            if (isHome) {
                switch (mask) {
                    case 2:
                        return "full home";
                    case 4:
                        return "main home";
                    case 6:
                        return "main home,full home";
                    default:
                        return "";
                }
            } else {
                switch (mask) {
                    case 2:
                        return "full lock";
                    case 4:
                        return "main lock";
                    case 6:
                        return "main lock,full lock";
                    default:
                        return "";
                }
            }
        }

        public String getPkgname() {
            return this.pkgname;
        }

        public String getClassname() {
            return this.classname;
        }

        public String getWallpaperFile() {
            return this.wallpaperFile;
        }

        public int getHomeMask() {
            return this.homeMask;
        }

        public String getHomeMaskName() {
            return this.homeMaskName;
        }

        public int getLockMask() {
            return this.lockMask;
        }

        public String getLockMaskName() {
            return this.lockMaskName;
        }

        /**
         * The home mask takes priority: home 4 and lock 4 gives 1; home 0 and lock 4 gives 2; both
         * masks 0 gives 0.
         */
        public int getWhich() {
            if (this.homeMask != 0) {
                return 1;
            }
            if (this.lockMask != 0) {
                return 2;
            }
            return 0;
        }

        public void setPkgname(String pkgname) { this.pkgname = pkgname; }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setWallpaperFile(String wallpaperFile) {
            this.wallpaperFile = wallpaperFile;
        }

        public void setHomeMask(int homeMask) { this.homeMask = homeMask; }

        public void setHomeMaskName(String homeMaskName) {
            this.homeMaskName = homeMaskName;
        }

        public void setLockMask(int lockMask) {
            this.lockMask = lockMask;
        }

        public void setLockMaskName(String lockMaskName) {
            this.lockMaskName = lockMaskName;
        }

        @Override
        @NonNull
        public String toString() {
            // wallpaperFile is not included in this text.
            StringBuilder builder = new StringBuilder("MultiWallpaper: {pkgname: ").append(this.pkgname).append(", classname: ");
            builder.append(this.classname).append(", screen_bitset_home: ");
            builder.append(this.homeMask).append(", homeMaskName: ");
            builder.append(this.homeMaskName).append(", screen_bitset_lock: ");
            builder.append(this.lockMask).append(", lockMaskName: ");
            return CompositeCallbacks.appendStrings(builder, this.lockMaskName, "}");
        }
    }
}
