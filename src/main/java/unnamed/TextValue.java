/*
 * Listener2 wrapping a fixed string, which toString returns unchanged.
 */
package unnamed;

public class TextValue implements Listener2 {
    public final String text;

    public TextValue(String textValue) {
        this.text = textValue;
    }

    @Override
    public String toString() {
        return text;
    }
}
