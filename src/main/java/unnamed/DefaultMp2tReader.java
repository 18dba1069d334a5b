/*
 * Declares a final reader that adds nothing to BaseReader.
 */
package unnamed;

public final class DefaultMp2tReader extends BaseReader {
}
