package unnamed;

/**
 * One step that turns an input into a result: the scene engine keeps one per tag name to parse that
 * tag from the XmlPullParser, and the message handlers keep one per message code.
 */
public interface ElementParser<T, R> {
    R apply(T input);
}
