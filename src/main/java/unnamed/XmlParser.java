/*
 * Reads theme description XML files, either from disk or from an entry inside a zip, into small
 * info holders, and answers yes/no questions about the current theme. The two getLayoutXml
 * overloads parse a file or stream into a DOM and return null on any failure.
 * parseLivewallpaperDocument and parseUnlockDocument then copy recognized element text or
 * attribute values into LivewallpaperInfo or UnlockInfo, and a null at any step becomes a null or
 * false result. Checks that only need to find one tag use an Android pull parser instead and stop
 * at the first match. livepaperInTheme is the shared path read by the no-argument checks, and
 * insertXmlItem is the only method that writes a file back.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

public class XmlParser {
    public static final String COVER_STYLE = "ClockStyle";
    public static final String NODE_DYNAMICPATH = "dynamicPath";
    public static final String NODE_HEIGHT = "maxHeight";
    /**
     * Element names read only as direct children of the live wallpaper root; the two non-lock
     * names are also read inside each multi_wallpaper entry.
     */
    public static final String NODE_LIVEWALLPAPER_CLASS = "classname";
    public static final String NODE_LIVEWALLPAPER_PACKAGE = "pkgname";
    public static final String NODE_LOCK_LIVEWALLPAPER_CLASS = "classname_lock";
    public static final String NODE_LOCK_LIVEWALLPAPER_PACKAGE = "pkgname_lock";
    /**
     * Attribute names that parseUnlockDocument matches, ignoring case, on any direct child element
     * of the unlock root.
     */
    public static final String NODE_LOCK_MINVERSION = "minversion";
    public static final String NODE_LOCK_PACKAGE = "package";
    public static final String NODE_LOCK_TITLE = "title";
    public static final String NODE_LOCK_TITLE_CN = "title-cn";
    public static final String NODE_MULTI_WALLPAPER = "multi_wallpaper";
    /**
     * Looked up inside each multi_wallpaper element and parsed as int; the same strings serve as
     * the Bundle keys in MultiWallpaperInfo.getBundle.
     */
    public static final String NODE_MULTI_WALLPAPER_BITSET_HOME = "screen_bitset_home";
    public static final String NODE_MULTI_WALLPAPER_BITSET_LOCK = "screen_bitset_lock";
    public static final String NODE_MULTI_WALLPAPER_FILE = "wallpaper_file";
    public static final String NODE_STYLE = "style";
    public static final String NODE_SUPPORT_DUAL_WALLPAPER_RECOVERY = "support_dual_wallpaper";
    public static final String NODE_SUPPORT_HOME_WALLPAPER = "supportHomeWallpaper";
    public static final String NODE_USE_SYS_SMALL_TOOL = "UseSysSmallTool";
    public static final String STYLE_AMAZING = "amazing";
    public static final String STYLE_MAGAZINE = "magazine";
    /**
     * Default location of the live wallpaper description. The field is public and non-final, so
     * any assignment changes what isSupportDualWallpaperRecovery and zkEngineLiveHome read.
     */
    public static String livepaperInTheme = ThemeConstants.PATH_DATA_SKIN + "livepaper.xml";

    static {
        // Runs once, when the class is first loaded, so the path rewritten by
        // ThemeConstants.updateUserid stays fixed from then on unless the field is reassigned.
        livepaperInTheme = ThemeConstants.updateUserid(livepaperInTheme);
    }

    /**
     * Parses the file at path into a DOM Document. Any checked or unchecked failure, including a
     * missing or unreadable file, is logged with the path and returns null, so callers need only a
     * null check.
     */
    public static Document getLayoutXml(String path) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            factory.setValidating(true);
            return builder.parse(new File(path));
        } catch (FactoryConfigurationError e) {
            ErrorLogger.logMessage("getLayoutXML FactoryConfigurationError ", path, "XmlParser");
            return null;
        } catch (ParserConfigurationException e2) {
            ErrorLogger.logMessage("getLayoutXML ParserConfigurationException ", path, "XmlParser");
            return null;
        } catch (SAXException e3) {
            ErrorLogger.logMessage("getLayoutXML SAXException ", path, "XmlParser");
            return null;
        } catch (IOException e4) {
            ErrorLogger.logMessage("getLayoutXML IOException ", path, "XmlParser");
            return null;
        } catch (Exception e5) {
            ErrorLogger.logMessage("getLayoutXML Exception ", path, "XmlParser");
            return null;
        }
    }

    /**
     * Parses an already open stream with entity references left unexpanded; failures are logged
     * without a path and return null. The stream is not closed here, so the zip readers close it
     * after parsing.
     */
    public static Document getLayoutXml(InputStream sourceStream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(sourceStream);
        } catch (FactoryConfigurationError e) {
            LogUtil2.error("XmlParser", "getLayoutXML FactoryConfigurationError ");
            return null;
        } catch (ParserConfigurationException e2) {
            LogUtil2.error("XmlParser", "getLayoutXML ParserConfigurationException ");
            return null;
        } catch (SAXException e3) {
            LogUtil2.error("XmlParser", "getLayoutXML SAXException ");
            return null;
        } catch (IOException e4) {
            LogUtil2.error("XmlParser", "getLayoutXML IOException ");
            return null;
        } catch (Exception e5) {
            LogUtil2.error("XmlParser", "getLayoutXML Exception ");
            return null;
        }
    }

    /**
     * Decides by the name string alone: pathname is ignored and the check is a case-sensitive
     * suffix test, so "lockscreen/manifest.xml" passes while "MANIFEST.XML" does not.
     */
    public static boolean acceptUnlockManifest(File pathname, String surfix) {
        return matchesUnlockManifest(pathname, surfix);
    }

    private static boolean matchesUnlockManifest(File pathname, String surfix) {
        return (surfix.endsWith("manifest.xml"));
    }

    /**
     * Applies the same suffix test as acceptUnlockManifest, so the two give identical answers for
     * the same input.
     */
    public static boolean acceptCommonManifest(File pathname, String surfix) {
        return matchesCommonManifest(pathname, surfix);
    }

    private static boolean matchesCommonManifest(File pathname, String surfix) {
        return (surfix.endsWith("manifest.xml"));
    }

    /**
     * Null-safe close that logs and swallows any exception, so it can run on every exit path,
     * including a second time from a finally block.
     */
    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("close e = "), "XmlParser");
        }
    }

    /**
     * Returns the home live wallpaper component named by the pkgname and classname elements, or
     * null if the file is missing or unparseable, or if either name is empty. The text is used
     * untrimmed, so pkgname "a.b" with classname "a.b.C" gives a.b/a.b.C, and whitespace around
     * the text in the XML becomes part of the names.
     */
    public static ComponentName getLiveComponentInTheme(String livePaperPath) {
        // A null livePaperPath makes this constructor throw NullPointerException, which is not
        // caught here; the same holds for the other path checks built this way.
        StringBuffer buffer = new StringBuffer(livePaperPath);
        if (!new File(buffer.toString()).exists()) {
            return null;
        }
        LivewallpaperInfo info = getLivewallpaperFromFile(buffer.toString());
        if (info == null || TextUtils.isEmpty(info.getmPackageName()) || TextUtils.isEmpty(info.getmClassName())) {
            return null;
        }
        LogUtil2.debug("XmlParser", "parse componentName " + info.getmPackageName() + "/" + info.getmClassName());
        return new ComponentName(info.getmPackageName(), info.getmClassName());
    }

    /**
     * No existence check here: a missing file is logged by getLayoutXml and yields null rather
     * than an exception.
     */
    public static LivewallpaperInfo getLivewallpaperFromFile(String xmlFile) {
        return parseLivewallpaperDocument(getLayoutXml(xmlFile));
    }

    /**
     * Same as getLivewallpaperFromFile, but it checks existence first, returning null quietly for
     * a missing file instead of logging a parse error.
     */
    public static LivewallpaperInfo getLivewallpaperXmlInfo(String livePaperPath) {
        StringBuffer buffer = new StringBuffer(livePaperPath);
        if (!new File(buffer.toString()).exists()) {
            return null;
        }
        return getLivewallpaperFromFile(buffer.toString());
    }

    /**
     * Lock screen counterpart of getLiveComponentInTheme, built from pkgname_lock and
     * classname_lock; it returns null unless both are non-empty.
     */
    public static ComponentName getLockLiveComponentInTheme(String livePaperPath) {
        StringBuffer buffer = new StringBuffer(livePaperPath);
        if (!new File(buffer.toString()).exists()) {
            return null;
        }
        LivewallpaperInfo info = getLivewallpaperFromFile(buffer.toString());
        if (info == null || TextUtils.isEmpty(info.getmLockPackageName()) || TextUtils.isEmpty(info.getmLockClassName())) {
            return null;
        }
        LogUtil2.debug("XmlParser", "parse componentName " + info.getmLockPackageName() + "/" + info.getmLockClassName());
        return new ComponentName(info.getmLockPackageName(), info.getmLockClassName());
    }

    /**
     * Reads the live wallpaper description from entry xmlKey inside zipFile. It returns null when
     * either argument is null, when the entry is absent, or when opening or reading fails. The zip
     * and the entry stream are closed on every path, including when a non-Exception Throwable is
     * rethrown.
     */
    public static LivewallpaperInfo getSuperWallpaperInfoFromZip(String zipFile, String xmlKey) {
        ZipFile zf = null;
        InputStream input = null;
        if (zipFile != null) {
            if (xmlKey != null) {
                try {
                    zf = new ZipFile(zipFile);
                    ZipEntry entry = zf.getEntry(xmlKey);
                    // A missing entry is a normal null result, not an error; only the zip needs
                    // closing, because no stream was opened.
                    if (entry == null) {
                        if (zf != null) {
                            try {
                                zf.close();
                            } catch (IOException e) {
                                LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
                            }
                        }
                        FileUtil2.close(null);
                        return null;
                    }
                    input = zf.getInputStream(entry);
                    // Parse failures never reach the catch blocks: getLayoutXml catches them and
                    // returns null, which parseLivewallpaperDocument turns into a null result.
                    LivewallpaperInfo info = parseLivewallpaperDocument(getLayoutXml(input));
                    InputStream in = input;
                    if (zf != null) {
                        try {
                            // The zip is closed before its entry stream, and both are closed
                            // before info is returned.
                            zf.close();
                        } catch (IOException e2) {
                            LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
                        }
                    }
                    FileUtil2.close(in);
                    return info;
                } catch (IOException e) {
                    LogUtil2.error("XmlParser", "getLivewallpaperFromZip IOException:" + LogUtil2.printException(e));
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e2) {
                            LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
                        }
                    }
                } catch (Exception e) {
                    LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception ");
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e2) {
                            LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
                        }
                    }
                } catch (Throwable th) {
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e2) {
                            LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
                        }
                    }
                    FileUtil2.close(input);
                    throw th;
                }
                FileUtil2.close(input);
                return null;
            }
        }
        // Reached only when zipFile or xmlKey is null; nothing has been opened, so this path just
        // returns null.
        if (zf != null) {
            try {
                zf.close();
            } catch (IOException e2) {
                LogUtil2.error("XmlParser", "getLivewallpaperFromZip Exception");
            }
        }
        FileUtil2.close(null);
        return null;
    }

    /**
     * Returns the trimmed text of the first element with this tag at any depth under
     * parentElement, in document order, or "" when there is none. A missing tag and an empty one
     * therefore look the same to callers.
     */
    private static String getTagText(Element parentElement, String name) {
        NodeList children = parentElement.getElementsByTagName(name);
        if (children.getLength() > 0) {
            return children.item(0).getTextContent().trim();
        }
        return "";
    }

    /**
     * True only when the file at livepaperInTheme exists and parses, and its
     * support_dual_wallpaper text is exactly "true". The comparison is case-sensitive and the text
     * is not trimmed, so "TRUE" or " true" give false.
     */
    public static boolean isSupportDualWallpaperRecovery() {
        StringBuffer buffer = new StringBuffer(livepaperInTheme);
        if (!new File(buffer.toString()).exists()) {
            return false;
        }
        LivewallpaperInfo info = getLivewallpaperFromFile(buffer.toString());
        if (info == null || TextUtils.isEmpty(info.getmSupportDualWallpaper())) {
            return false;
        }
        LogUtil2.debug("XmlParser", "parse DualWallpaper:" + info.getmSupportDualWallpaper());
        return "true".equals(info.getmSupportDualWallpaper());
    }

    /**
     * Parses the unlock description at unlockPath; a missing or malformed file gives null, because
     * getLayoutXml logs and returns null in both cases.
     */
    public static UnlockInfo getUnlockInfoFromFile(String unlockPath) {
        return parseUnlockDocument(getLayoutXml(unlockPath));
    }

    /**
     * Unlock counterpart of getSuperWallpaperInfoFromZip, with the same null results and closing
     * order. Close failures are logged with the exception for IOException and by message only
     * otherwise.
     */
    public static UnlockInfo getUnlockInfoFromZip(String zipFile, String xmlKey) {
        UnlockInfo unlockInfo;
        ZipFile zf = null;
        InputStream input = null;
        if (zipFile != null) {
            if (xmlKey != null) {
                try {
                    zf = new ZipFile(zipFile);
                    ZipEntry entry = zf.getEntry(xmlKey);
                    if (entry == null) {
                        if (zf != null) {
                            try {
                                zf.close();
                            } catch (IOException e) {
                                ErrorLogger.logException(e, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
                            } catch (Exception e) {
                                LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
                            }
                        }
                        FileUtil2.close(null);
                        return null;
                    }
                    input = zf.getInputStream(entry);
                    // As in the live wallpaper variant, a parse error comes back as a null
                    // document, so unlockInfo is null rather than an exception being thrown.
                    unlockInfo = parseUnlockDocument(getLayoutXml(input));
                    InputStream in = input;
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e2) {
                            ErrorLogger.logException(e2, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
                        } catch (Exception e3) {
                            LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
                        }
                    }
                    FileUtil2.close(in);
                    return unlockInfo;
                } catch (IOException e4) {
                    LogUtil2.error("XmlParser", "getUnlockInfoFromZip IOException:" + LogUtil2.printException(e4));
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e5) {
                            ErrorLogger.logException(e5, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
                        } catch (Exception e6) {
                            LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
                        }
                    }
                } catch (Exception e7) {
                    LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception");
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e8) {
                            ErrorLogger.logException(e8, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
                        } catch (Exception e9) {
                            LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
                        }
                    }
                } catch (Throwable th) {
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (IOException e10) {
                            ErrorLogger.logException(e10, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
                        } catch (Exception e11) {
                            LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
                        }
                    }
                    FileUtil2.close(input);
                    throw th;
                }
                FileUtil2.close(input);
                return null;
            }
        }
        // Reached only for a null zipFile or xmlKey, where nothing has been opened.
        if (zf != null) {
            try {
                zf.close();
            } catch (IOException e12) {
                ErrorLogger.logException(e12, new StringBuilder("getUnlockInfoFromZip IOException2:"), "XmlParser");
            } catch (Exception e13) {
                LogUtil2.error("XmlParser", "getUnlockInfoFromZip Exception2");
            }
        }
        FileUtil2.close(null);
        return null;
    }

    /**
     * Parses a decimal int. On failure it logs the node name and the raw value and returns 0, so
     * "12" gives 12, while "0x3", "3.0" or an out-of-range "99999999999" give 0, which a caller
     * cannot tell apart from a real 0.
     */
    private static int parseInt(String value, String node) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtil2.warn("XmlParser", node + " exception parse " + value);
            return 0;
        }
    }

    /**
     * Builds a LivewallpaperInfo from the direct child elements of the root, matching names
     * case-sensitively and storing their untrimmed text, then collects the multi_wallpaper
     * entries. It returns null only for a null document or root. When an element name repeats, the
     * last one in the document wins, and absent elements leave their fields null.
     */
    public static LivewallpaperInfo parseLivewallpaperDocument(Document doc) {
        if (doc == null) {
            return null;
        }
        Element root = doc.getDocumentElement();
        if (root == null) {
            return null;
        }
        LivewallpaperInfo info = new LivewallpaperInfo();
        NodeList childNodes = root.getChildNodes();
        int size = childNodes.getLength();
        for (int i = 0; i < size; i++) {
            Node current = childNodes.item(i);
            // Type 1 is Node.ELEMENT_NODE, so whitespace text and comments between elements are
            // skipped.
            if (current.getNodeType() == (short) 1) {
                if (NODE_LIVEWALLPAPER_PACKAGE.equals(current.getNodeName())) {
                    info.setmPackageName(current.getTextContent());
                } else if (NODE_LIVEWALLPAPER_CLASS.equals(current.getNodeName())) {
                    info.setmClassName(current.getTextContent());
                } else if (NODE_LOCK_LIVEWALLPAPER_PACKAGE.equals(current.getNodeName())) {
                    info.setmLockPackageName(current.getTextContent());
                } else if (NODE_LOCK_LIVEWALLPAPER_CLASS.equals(current.getNodeName())) {
                    info.setmLockClassName(current.getTextContent());
                } else if (NODE_SUPPORT_DUAL_WALLPAPER_RECOVERY.equals(current.getNodeName())) {
                    info.setmSupportDualWallpaper(current.getTextContent());
                } else {
                    LogUtil2.info("XmlParser", "exception nodeName in parseLivewallpaperDocument");
                }
            }
        }
        // Fills the list that isMultiWallpaperInTheme later checks for size; with no
        // multi_wallpaper elements it stays empty.
        parseMultiWallpaper(info, root);
        return info;
    }

    /**
     * Appends one MultiWallpaperInfo per multi_wallpaper element found under root, in document
     * order. Each sub-value comes from getTagText, so values are trimmed, missing tags become "",
     * and a tag nested deeper still counts if it is the first match.
     */
    private static void parseMultiWallpaper(LivewallpaperInfo info, Element root) {
        if (root == null || info == null) {
            LogUtil2.warn("XmlParser", "parseMultiWallpaper params is null ");
            return;
        }
        // getElementsByTagName searches all descendants, unlike the direct-child loop in
        // parseLivewallpaperDocument, so a multi_wallpaper element nested inside another element
        // is also picked up.
        NodeList multiWallpaperElementList = root.getElementsByTagName(NODE_MULTI_WALLPAPER);
        for (int i = 0; i < multiWallpaperElementList.getLength(); i++) {
            // The cast holds because getElementsByTagName returns only Element nodes.
            Element multiWallpaperElement = (Element) multiWallpaperElementList.item(i);
            MultiWallpaperInfo multiWallpaperInfo = new MultiWallpaperInfo();
            multiWallpaperInfo.setPackageName(getTagText(multiWallpaperElement, NODE_LIVEWALLPAPER_PACKAGE));
            multiWallpaperInfo.setClassName(getTagText(multiWallpaperElement, NODE_LIVEWALLPAPER_CLASS));
            String homeMask = getTagText(multiWallpaperElement, NODE_MULTI_WALLPAPER_BITSET_HOME);
            // An absent or blank mask is not parsed and keeps its default of 0; a non-numeric mask
            // also ends up as 0 through parseInt.
            if (!TextUtils.isEmpty(homeMask)) {
                multiWallpaperInfo.setHomeMask(parseInt(homeMask, NODE_MULTI_WALLPAPER_BITSET_HOME));
            }
            String lockMask = getTagText(multiWallpaperElement, NODE_MULTI_WALLPAPER_BITSET_LOCK);
            if (!TextUtils.isEmpty(lockMask)) {
                multiWallpaperInfo.setLockMask(parseInt(lockMask, NODE_MULTI_WALLPAPER_BITSET_LOCK));
            }
            multiWallpaperInfo.setWallpaperPath(getTagText(multiWallpaperElement, NODE_MULTI_WALLPAPER_FILE));
            LogUtil2.info("XmlParser", "MultiWallpaper " + multiWallpaperInfo);
            info.addMultiWallpaperInfo(multiWallpaperInfo);
        }
    }

    /**
     * Builds an UnlockInfo from the root's direct child elements. A UseSysSmallTool element sets
     * the boolean from its required attribute, and every attribute of any other element is checked
     * against the known names. Names match ignoring case and values are kept as written. Because
     * attributes from all elements feed the same fields, a later element overwrites an earlier
     * one: style="magazine" on one element followed by style="amazing" on the next leaves
     * "amazing".
     */
    private static UnlockInfo parseUnlockDocument(Document doc) {
        if (doc == null) {
            return null;
        }
        Node root = doc.getDocumentElement();
        if (root == null) {
            return null;
        }
        UnlockInfo info = new UnlockInfo();
        NodeList childNodes = root.getChildNodes();
        int size = childNodes.getLength();
        for (int i = 0; i < size; i++) {
            Node current = childNodes.item(i);
            if (current.getNodeType() == (short) 1) {
                if (NODE_USE_SYS_SMALL_TOOL.equalsIgnoreCase(current.getNodeName())) {
                    // Without a required attribute the flag keeps its previous value, false by
                    // default. With one, "true" in any case sets it true and any other value sets
                    // it false.
                    Node namedItem = current.getAttributes().getNamedItem("required");
                    if (namedItem != null) {
                        info.setUseSysSmallTool("true".equalsIgnoreCase(namedItem.getNodeValue()));
                    }
                } else {
                    NamedNodeMap attributes = current.getAttributes();
                    int count = attributes.getLength();
                    for (int j = 0; j < count; j++) {
                        String name = attributes.item(j).getNodeName();
                        String value = attributes.item(j).getNodeValue();
                        if (NODE_STYLE.equalsIgnoreCase(name)) {
                            info.setmStyle(value);
                        } else if (NODE_LOCK_PACKAGE.equalsIgnoreCase(name)) {
                            info.setmUnlockPackageName(value);
                        } else if (NODE_LOCK_MINVERSION.equalsIgnoreCase(name)) {
                            info.setmMinVersion(value);
                        } else if (NODE_LOCK_TITLE.equalsIgnoreCase(name)) {
                            info.setmEngineTitle(value);
                        } else if (NODE_LOCK_TITLE_CN.equalsIgnoreCase(name)) {
                            info.setmEngineTitleCn(value);
                        } else if (NODE_HEIGHT.equalsIgnoreCase(name)) {
                            info.setmMaxHeight(value);
                        } else if (NODE_SUPPORT_HOME_WALLPAPER.equalsIgnoreCase(name)) {
                            info.setSupportHomeWallpaper(value);
                        } else {
                            LogUtil2.info("XmlParser", "exception name in parseUnlockDocument");
                        }
                    }
                }
            }
        }
        return info;
    }

    /**
     * True when the description at livepaperInTheme names this application's own package in its
     * pkgname element, compared untrimmed. It is false if the file is missing or unparseable, if
     * pkgname is empty, or if anything throws.
     */
    public static boolean zkEngineLiveHome() {
        try {
            StringBuilder livePaperTemp = new StringBuilder(livepaperInTheme);
            if (!FileUtil2.isFileExists(FileUtil2.newFile(livePaperTemp.toString()))) {
                return false;
            }
            LivewallpaperInfo info = getLivewallpaperFromFile(livePaperTemp.toString());
            if (info == null) {
                return false;
            }
            String packageName = info.getmPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            return TextUtils.equals(packageName, ThemeManagerApp.getApp().getPackageName());
        } catch (Exception e) {
            MiscHelper.logThrowable(e, new StringBuilder("checkCurrentZKEngineHome CauseException : "), "XmlParser");
            return false;
        }
    }

    /**
     * True when drawablePath exists, or otherwise when its canonical parent directory holds at
     * least one file accepted by DiyFileFilter(2). A null path skips the directory check, and
     * failures while resolving or listing are logged and give false.
     */
    public static boolean isDyamicUnlockWallpaper(String drawablePath) {
        if (FileUtil2.isFileExists(drawablePath)) {
            return true;
        }
        if (drawablePath != null) {
            try {
                // The canonical path is absolute, so getParentFile does not return null even when
                // drawablePath is a bare file name.
                File qFile = new File(new File(drawablePath).getCanonicalPath());
                File pathFilder = qFile.getParentFile();
                if (pathFilder != null && pathFilder.isDirectory()) {
                    File[] names = pathFilder.listFiles(new DiyFileFilter(2));
                    // listFiles returns null when the directory cannot be read, which is treated
                    // the same as no match.
                    return names != null && names.length > 0;
                }
            } catch (Exception e) {
                ExceptionLogger2.logException(e.getMessage(), new StringBuilder("isDyamicUnlockWallpaper e :"), "XmlParser");
            }
        }
        return false;
    }

    /**
     * Picks unlockPath, or, if that is missing, the first file in the same canonical directory
     * accepted by TmpFileFilter(4). It then pull-parses that file for a start tag named
     * LiveWallpaper, CommonWallpaper or Lockscreen, in any case. The result is false when no file
     * is found, when no such tag appears before the document ends, or when parsing throws.
     */
    public static boolean isCommonDeskWallpaper(String unlockPath) {
        FileInputStream fis = null;
        try {
            File anyUnlockFile = new File(unlockPath);
            if (!anyUnlockFile.exists()) {
                File destFile = new File(new File(unlockPath).getCanonicalPath());
                File desDirectory = destFile.getParentFile();
                if (desDirectory != null) {
                    if (desDirectory.isDirectory()) {
                        // listFiles does not guarantee any order, so when several files match,
                        // which one gets read is not fixed.
                        File[] files = desDirectory.listFiles(new TmpFileFilter(4));
                        if (files != null) {
                            if (files.length > 0) {
                                anyUnlockFile = files[0];
                            }
                        }
                    }
                }
            }
            if (anyUnlockFile == null) {
                close(null);
                return false;
            } else if (!anyUnlockFile.exists()) {
                close(null);
                return false;
            } else {
                XmlPullParser pullParser = Xml.newPullParser();
                fis = new FileInputStream(anyUnlockFile);
                pullParser.setInput(fis, "utf-8");
                // In XmlPullParser, event 1 is END_DOCUMENT and event 2 is START_TAG, so the loop
                // scans every start tag until the document ends and stops at the first match.
                for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                    if ((eventType == 2) && ("LiveWallpaper".equalsIgnoreCase(pullParser.getName()) || "CommonWallpaper".equalsIgnoreCase(pullParser.getName()) || "Lockscreen".equalsIgnoreCase(pullParser.getName()))) {
                        close(fis);
                        return true;
                    }
                }
                close(fis);
                return false;
            }
        } catch (Throwable e) {
            LogUtil2.error("XmlParser", "isDeskCommonWallpaper e = " + LogUtil2.printException(e));
            return false;
        } finally {
            close(fis);
        }
    }

    /**
     * True when the file exists, parses, and has at least one multi_wallpaper element anywhere
     * under its root, whether or not that entry's fields are filled.
     */
    public static boolean isMultiWallpaperInTheme(String livePaperPath) {
        StringBuffer buffer = new StringBuffer(livePaperPath);
        if (!new File(buffer.toString()).exists()) {
            return false;
        }
        LivewallpaperInfo info = getLivewallpaperFromFile(buffer.toString());
        if (info == null || info.getMultiWallpaperXmlInfos().size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * True only when the current unlock style's description has supportHomeWallpaper exactly
     * "true" and isDyamicUnlockWallpaper accepts the lockscreen/manifest.xml path under
     * PATH_DATA_SKIN_UNLOCK. Any Throwable, including one from ThemeHelper, is logged and gives
     * false.
     */
    public static boolean isSupportApplyHomeAndLockWallpaper() {
        try {
            UnlockInfo info = getUnlockInfoFromFile(ThemeHelper.getCurrentUnlockStylePath());
            if (info != null) {
                StringBuilder manifestPath = new StringBuilder();
                manifestPath.append(ThemeConstants.PATH_DATA_SKIN_UNLOCK);
                manifestPath.append("lockscreen");
                manifestPath.append(File.separator);
                manifestPath.append("manifest.xml");
                // The value comparison is case-sensitive, even though parseUnlockDocument matched
                // the attribute name itself ignoring case.
                return "true".equals(info.getSupportHomeWallpaper()) && isDyamicUnlockWallpaper(manifestPath.toString());
            }
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("isSupportApplyHomeAndLockWallpaper e = "), "XmlParser");
        }
        return false;
    }

    /**
     * Appends an item element carrying one attribute, key=value, to the first theme root element
     * found, then rewrites the whole file with indentation. Each call appends a new item even if
     * one with the same key already exists. Any failure, including a missing file or an attribute
     * name that DOM rejects, is logged and returns false.
     */
    public static boolean insertXmlItem(String path, String key, String value) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            Element processElement = doc.createElement("item");
            processElement.setAttribute(key, value);
            // The four root tag names are tried in this order, and the first one present is used
            // even if another also appears.
            String[] themTags = new String[]{"HnTheme", "HWTheme", "HNTheme", "HwTheme"};
            Node main = null;
            for (String item : themTags) {
                // item(0) is the first match in document order; for a tag with no matches it is
                // null, and the search moves on to the next name.
                main = doc.getElementsByTagName(item).item(0);
                if (main != null) {
                    break;
                }
            }
            if (main != null) {
                main.appendChild(processElement);
                Transformer former = TransformerFactory.newInstance().newTransformer();
                former.setOutputProperty("indent", "yes");
                // string resource holding the indent-amount output property key
                former.setOutputProperty(ThemeHelper.getString(2132019615), "4");
                // The output overwrites the same file that was parsed, replacing its previous
                // content.
                former.transform(new DOMSource(doc), new StreamResult(new File(path)));
                LogUtil2.info("XmlParser", "insert item success key = " + key + " v = " + value);
                return true;
            }
            LogUtil2.error("XmlParser", "insert item no find root tag");
            return false;
        } catch (Exception e) {
            PairLogger.log("insert item fail key = ", key, " v = ", value, "XmlParser");
            return false;
        }
    }

    /**
     * True when the current unlock style's description contains a ScreenGesture start tag, with
     * the name matched in any case, whose directions, type and required attributes are exactly
     * "left", "swipe" and "true". A missing file or any parsing failure gives false.
     */
    public static boolean hasScreenGesture() {
        FileInputStream fis = null;
        File uiEngineFile = new File(ThemeHelper.getCurrentUnlockStylePath());
        if (!uiEngineFile.exists()) {
            return false;
        }
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            fis = new FileInputStream(uiEngineFile);
            pullParser.setInput(fis, "utf-8");
            for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                if (eventType == 2) {
                    if ("ScreenGesture".equalsIgnoreCase(pullParser.getName())) {
                        // Attribute values are compared case-sensitively, and a missing attribute
                        // yields null, which fails the match.
                        boolean matched = "left".equals(pullParser.getAttributeValue(null, "directions")) && "swipe".equals(pullParser.getAttributeValue(null, "type")) && "true".equals(pullParser.getAttributeValue(null, "required"));
                        if (matched) {
                            close(fis);
                            return true;
                        }
                    }
                }
            }
            close(fis);
            return false;
        } catch (Throwable e) {
            LogUtil2.error("XmlParser", "hasScreenGestureByParser e = " + LogUtil2.printException(e));
            return false;
        } finally {
            close(fis);
        }
    }

    /**
     * True when the file at assetPath contains an item start tag, with the name in any case, that
     * has a non-empty attribute named tag; the scan stops at the first one. It is false for a
     * missing file, for no match, or for any Throwable while reading.
     */
    public static boolean hasItemElement(String assetPath, String tag) {
        File file = new File(assetPath);
        if (!file.exists()) {
            return false;
        }
        FileInputStream fis = null;
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            fis = new FileInputStream(file);
            pullParser.setInput(fis, "utf-8");
            for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                if (eventType == 2) {
                    if ("item".equalsIgnoreCase(pullParser.getName())) {
                        if (!TextUtils.isEmpty(pullParser.getAttributeValue(null, tag))) {
                            close(fis);
                            return true;
                        }
                    }
                }
            }
            close(fis);
            return false;
        } catch (Throwable e) {
            LogUtil2.error("XmlParser", "hasExecEngine e = " + LogUtil2.printException(e));
            return false;
        } finally {
            close(fis);
        }
    }

    /**
     * Holds the live wallpaper description: the home and lock component names, the dual wallpaper
     * flag as raw text, and the multi_wallpaper entries filled by parseMultiWallpaper. String
     * fields stay null when their element is absent.
     */
    public static class LivewallpaperInfo {
        private String className;
        private String lockClassName;
        private String lockPackageName;
        /**
         * Starts empty, so getMultiWallpaperXmlInfos never returns null.
         */
        private ArrayList multiWallpaperInfos = new ArrayList();
        private String packageName;
        private String supportDualWallpaper;

        public String getmClassName() {
            return this.className;
        }

        public void setmClassName(String className) {
            this.className = className;
        }

        public String getmLockClassName() {
            return this.lockClassName;
        }

        public void setmLockClassName(String lockClassName) {
            this.lockClassName = lockClassName;
        }

        public String getmLockPackageName() {
            return this.lockPackageName;
        }

        public void setmLockPackageName(String lockPackageName) {
            this.lockPackageName = lockPackageName;
        }

        public String getmPackageName() {
            return this.packageName;
        }

        public void setmPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void addMultiWallpaperInfo(MultiWallpaperInfo info) {
            this.multiWallpaperInfos.add(info);
        }

        /**
         * Returns the internal list itself, so any changes made through it also change this
         * object.
         */
        public List<MultiWallpaperInfo> getMultiWallpaperXmlInfos() {
            return this.multiWallpaperInfos;
        }

        public String getmSupportDualWallpaper() {
            return this.supportDualWallpaper;
        }

        public void setmSupportDualWallpaper(String supportDualWallpaper) {
            this.supportDualWallpaper = supportDualWallpaper;
        }
    }

    /**
     * One multi_wallpaper entry: a component, home and lock masks from the screen_bitset tags, and
     * a wallpaper file path. Masks are 0 when absent or unparseable, and string fields are "" for
     * absent tags because getTagText supplies them.
     */
    public static class MultiWallpaperInfo {
        public static final int FLAG_EXTER_THEME = 4;
        private String className;
        private int homeMask;
        private int lockMask;
        private String packageName;
        private String wallpaperPath;

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setLockMask(int lockMask) {
            this.lockMask = lockMask;
        }

        public void setHomeMask(int homeMask) {
            this.homeMask = homeMask;
        }

        public int getLockMask() {
            return this.lockMask;
        }

        public int getHomeMask() {
            return this.homeMask;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getClassName() {
            return this.className;
        }

        /**
         * Returns null unless both names are non-empty, so a partly filled entry produces no
         * component.
         */
        public ComponentName getComponent() {
            if (TextUtils.isEmpty(getPackageName()) || TextUtils.isEmpty(getClassName())) {
                return null;
            }
            return new ComponentName(getPackageName(), getClassName());
        }

        /**
         * Uses the XML tag names as Bundle keys and carries both masks, including 0 for missing
         * ones.
         */
        public Bundle getBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt(NODE_MULTI_WALLPAPER_BITSET_HOME, getHomeMask());
            bundle.putInt(NODE_MULTI_WALLPAPER_BITSET_LOCK, getLockMask());
            return bundle;
        }

        /**
         * Sets bit 2 when lockMask is positive and bit 1 when homeMask is positive. It then adds
         * 4, the value of FLAG_EXTER_THEME, when at least one bit is set and neither mask has its
         * 2 bit. Lock 1 with home 1 gives 3 and then 7; lock 2 with home 0 stays 2; masks that are
         * both 0 or negative give 0.
         */
        public int getWallpaperFlag() {
            int flag = (this.lockMask > 0 ? 2 : 0) | (this.homeMask > 0 ? 1 : 0);
            if (flag > 0 && (this.lockMask & 2) == 0 && (this.homeMask & 2) == 0) {
                flag |= 4;
            }
            ErrorLogger4.logWithValue(new StringBuilder().append(flag).append(" getWallpaperFlag ").append(this.lockMask).append(" "), "XmlParser", this.homeMask);
            return flag;
        }

        public void setWallpaperPath(String path) {
            this.wallpaperPath = path;
        }

        public String getWallpaperPath() {
            return this.wallpaperPath;
        }

        @Override
        public String toString() {
            return "MultiWallpaperXmlInfo{mPackageName='" + this.packageName + '\'' + ", mClassName='" + this.className + '\'' + ", mLockMask=" + this.lockMask + ", mHomeMask=" + this.homeMask + ", wallpaperPath='" + this.wallpaperPath + '\'' + '}';
        }
    }

    /**
     * Holds the unlock description: attribute values copied as strings from any element, plus the
     * UseSysSmallTool flag, which stays false unless a required attribute sets it. String fields
     * stay null when their attribute never appears.
     */
    public static class UnlockInfo {
        private String engineTitle;
        private String engineTitleCn;
        private String maxHeight;
        private String minVersion;
        private String style;
        private String supportHomeWallpaper;
        private boolean useSysSmallTool = false;
        private String unlockPackageName;

        public String getStyle() {
            return this.style;
        }

        public void setmStyle(String style) {
            this.style = style;
        }

        public String getmUnlockPackageName() {
            return this.unlockPackageName;
        }

        public void setmUnlockPackageName(String unlockPackageName) {
            this.unlockPackageName = unlockPackageName;
        }

        public String getmMinVersion() {
            return this.minVersion;
        }

        public void setmMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public String getmEngineTitle() {
            return this.engineTitle;
        }

        public void setmEngineTitle(String engineTitle) {
            this.engineTitle = engineTitle;
        }

        public String getmEngineTitleCn() {
            return this.engineTitleCn;
        }

        public void setmEngineTitleCn(String engineTitleCn) {
            this.engineTitleCn = engineTitleCn;
        }

        public String getmMaxHeight() {
            return this.maxHeight;
        }

        public void setmMaxHeight(String maxHeight) {
            this.maxHeight = maxHeight;
        }

        public boolean isUseSysSmallTool() {
            return this.useSysSmallTool;
        }

        public void setUseSysSmallTool(boolean useSysSmallTool) {
            this.useSysSmallTool = useSysSmallTool;
        }

        /**
         * Raw attribute text; isSupportApplyHomeAndLockWallpaper treats only the exact string
         * "true" as enabled.
         */
        public String getSupportHomeWallpaper() {
            return this.supportHomeWallpaper;
        }

        public void setSupportHomeWallpaper(String supportHomeWallpaper) {
            this.supportHomeWallpaper = supportHomeWallpaper;
        }
    }
}
