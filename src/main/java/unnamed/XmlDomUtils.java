/*
 * File-based XML helpers: dom4j reads a whole file into a Document, the root's direct children are
 * edited, and the file is written back, while a pull parser reads one element's text without
 * building a tree. createDocument is the shared read step for deleteElement, insertElement and
 * updateElement, and it limits them to the directory stored by setSafeBasePath in one static field
 * shared by all callers. Until that setter runs, paths are not checked. Most failures are logged
 * and turned into null, an empty string or a fixed return value.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import com.hihonor.android.thememanager.common.FileUtil2;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDomUtils {
    /**
     * Canonical form of the allowed directory; while null, createDocument makes no path check.
     */
    private static String basePath;

    // Text nodes longer than 5000 characters are rejected.
    private static boolean checkTextLength(XmlPullParser xmlPullParser) {
        String text = xmlPullParser.getText();
        // Null text passes, and exactly 5000 characters still passes, while 5001 makes
        // parseElement return null.
        if (text != null && text.length() > 5000) {
            return true;
        }
        return false;
    }

    private static void closeXMLIO(XMLWriter xMLWriter) {
        if (xMLWriter != null) {
            try {
                xMLWriter.close();
            } catch (IOException e) {
                // Close errors are logged and swallowed, so the finally blocks go on to close the
                // underlying stream.
                ErrorLogger.logException(e, new StringBuilder("closeIO causeException : "), "XmlDomParseUtils");
            }
        }
    }

    public static Document createDocument(File xml) {
        FileInputStream fis = null;
        try {
            SAXReader saxReader = new SAXReader();
            // External entities resolve to empty content.
            saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            if (xml != null && basePath != null) {
                // Canonical paths resolve ".." segments, so "base/../other.xml" is judged by where
                // it really points.
                String canonicalPath = xml.getCanonicalPath();
                // The separator is added so that a sibling such as "/data/app2" does not pass as
                // lying under "/data/app", while the equals test still admits the base path
                // itself.
                String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                if (!canonicalPath.equals(basePath) && !canonicalPath.startsWith(basePrefix)) {
                    throw new SecurityException("非法文件路径: " + canonicalPath);
                }
            }
            fis = FileUtil2.createFileInputStream(xml);
            return saxReader.read(fis);
        } catch (DocumentException | IOException e) {
            LogUtil2.error("XmlDomParseUtils", "createDocument causeException : " + LogUtil2.printException(e));
            return null;
        } finally {
            FileUtil2.close(fis);
        }
    }

    /**
     * Removes every direct child of the root named elementName and rewrites the file pretty-printed as
     * UTF-8. Every path returns true, including exceptions and a rejected path, so the result does
     * not signal success.
     */
    public static boolean deleteElement(File path, String elementName) {
        FileOutputStream fileOutputStream = null;
        XMLWriter xMLWriter = null;
        try {
            Document createDocument = createDocument(path);
            if (createDocument == null) {
                return true;
            }
            Element rootElement = createDocument.getRootElement();
            if (rootElement == null) {
                return true;
            }
            List<Element> elements = rootElement.elements(elementName);
            if (!CollectionUtils.isEmpty(elements)) {
                for (Element remove : elements) {
                    rootElement.remove(remove);
                }
            }
            OutputFormat createPrettyPrint = OutputFormat.createPrettyPrint();
            createPrettyPrint.setEncoding("utf-8");
            // The file is opened for writing only after it has been read and edited, so a failed
            // read leaves it as it was.
            fileOutputStream = FileUtil2.createFileOutputStream(path);
            xMLWriter = new XMLWriter(fileOutputStream, createPrettyPrint);
            xMLWriter.write(createDocument);
            return true;
        } catch (Exception e) {
            LogUtil2.error("XmlDomParseUtils", "deleteTryOutElement :" + LogUtil2.printException(e));
            return true;
        } finally {
            // The writer is closed before its stream so buffered output reaches the stream while
            // it is still open.
            closeXMLIO(xMLWriter);
            StreamUtils.closeIO(fileOutputStream);
        }
    }

    /**
     * Appends a child named elementName with text text to the root. Returns false only when an exception
     * is thrown. If there is no document, it returns true without writing.
     */
    public static boolean insertElement(File path, String elementName, String text) {
        FileOutputStream fileOutputStream = null;
        XMLWriter xMLWriter = null;
        try {
            Document createDocument = createDocument(path);
            if (createDocument == null) {
                return true;
            }
            Element rootElement = createDocument.getRootElement();
            if (rootElement == null) {
                return true;
            }
            // The new element goes after any existing children of the root.
            Element addElement = rootElement.addElement(elementName);
            if (addElement == null) {
                return true;
            }
            addElement.setText(text);
            fileOutputStream = FileUtil2.createFileOutputStream(path);
            // No OutputFormat is passed here, unlike deleteElement and updateElement, so the
            // output is neither pretty-printed nor set to UTF-8 explicitly.
            xMLWriter = new XMLWriter(fileOutputStream);
            xMLWriter.write(createDocument);
            return true;
        } catch (Exception e) {
            LogUtil2.error("XmlDomParseUtils", "insertElement :" + LogUtil2.printException(e));
            return false;
        } finally {
            closeXMLIO(xMLWriter);
            StreamUtils.closeIO(fileOutputStream);
        }
    }

    /**
     * Returns the text of the first text event seen while targetTag is the most recently opened
     * tag, "" if none is found or on error, and null if an over-long text node comes first.
     */
    public static String parseElement(File xml, String targetTag) {
        FileInputStream fis = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // DOCTYPE declarations are not processed.
            factory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            fis = new FileInputStream(xml);
            xmlPullParser.setInput(fis, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String currentTag = null;
            // The codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4
            // TEXT.
            while (eventType != 1) {
                if (eventType == 2) {
                    currentTag = xmlPullParser.getName();
                } else if (eventType == 4) {
                    if (checkTextLength(xmlPullParser)) {
                        return null;
                    }
                    // For "<a><b>x</b></a>" with target "b", START_TAG b sets currentTag and TEXT
                    // "x" is returned; with target "a", any whitespace between <a> and <b> would
                    // be returned instead.
                    if (targetTag.equals(currentTag)) {
                        return xmlPullParser.getText();
                    }
                } else if (eventType != 3) {
                    // The initial START_DOCUMENT event (0) also ends up here and is logged.
                    LogUtil2.warn("XmlDomParseUtils", "parseTryOutElement unKnown eventType = " + eventType);
                } else {
                    // Clearing the tag on END_TAG keeps text after a closing tag from being
                    // credited to it.
                    currentTag = null;
                }
                eventType = xmlPullParser.next();
            }
            // "" covers both not found and errors, so only null distinguishes the length limit.
            return "";
        } catch (Exception e) {
            LogUtil2.error("XmlDomParseUtils", "parseException：" + LogUtil2.printException(e));
            return "";
        } finally {
            FileUtil2.close(fis);
        }
    }

    /**
     * 设置安全路径（限制可访问的根路径）
     */
    public static void setSafeBasePath(String basePath) {
        // Blank input such as "  " is rejected, and so is a missing path or a plain file; each
        // rejection keeps the previous base path.
        if (basePath == null || basePath.trim().isEmpty()) {
            throw new IllegalArgumentException("Path cannot be null or empty");
        } else {
            try {
                File baseFile = new File(basePath);
                if (baseFile.exists() && baseFile.isDirectory()) {
                    // The canonical form is stored so createDocument can compare it directly with
                    // canonical file paths.
                    XmlDomUtils.basePath = baseFile.getCanonicalPath();
                } else {
                    throw new IllegalArgumentException("Path must be an existing directory");
                }
            } catch (IOException e) {
                throw new RuntimeException("Failed to resolve path: " + basePath, e);
            }
        }
    }

    /**
     * Sets attribute attributeName to attributeValue on the first direct child named elementName. If that child has no
     * attributes, nothing is written. If none of them matches, the file is still rewritten with
     * its content unchanged. Errors are only logged.
     */
    public static void updateElement(File path, String elementName, String attributeName, String attributeValue) {
        OutputFormat outputFormat;
        XMLWriter xMLWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            Document createDocument = createDocument(path);
            if (createDocument == null) {
                return;
            }
            Element rootElement = createDocument.getRootElement();
            if (rootElement == null) {
                return;
            }
            Element element = rootElement.element(elementName);
            if (element == null || CollectionUtils.isEmpty(element.attributes())) {
                return;
            }
            // Only the first attribute with that name is changed, and a missing attribute is not
            // added.
            Iterator<Attribute> it = element.attributes().iterator();
            while (true) {
                if (it.hasNext()) {
                    Attribute next = it.next();
                    if (next.getName().equals(attributeName)) {
                        next.setValue(attributeValue);
                        break;
                    }
                } else {
                    break;
                }
            }
            outputFormat = OutputFormat.createPrettyPrint();
            outputFormat.setEncoding("utf-8");
            fileOutputStream = FileUtil2.createFileOutputStream(path);
            xMLWriter = new XMLWriter(fileOutputStream, outputFormat);
            xMLWriter.write(createDocument);
        } catch (Exception e) {
            LogUtil2.error("XmlDomParseUtils", "updateElement causeException : " + LogUtil2.printException(e));
        } finally {
            closeXMLIO(xMLWriter);
            StreamUtils.closeIO(fileOutputStream);
        }
    }
}
