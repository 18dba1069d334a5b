package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * 处理Xml标签的 Parser.
 */
public interface XmlElementParser {

    /**
     * 解析xml标签
     *
     * @param parser  xml的parser
     * @param tagName 标签名
     */
    boolean parseElement(XmlPullParser parser, String tagName);
}
