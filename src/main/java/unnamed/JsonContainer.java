/*
 * Holds parsed child elements and renders them as an object, either on one line or indented, and
 * iterates them as JsonEntry values. Both renderers join each child's own output with commas. The
 * iterator walks the inherited element list by index.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.parser.CLElement;

import java.util.Iterator;

public class JsonContainer extends ElementContainer implements Iterable<JsonEntry> {
    public JsonContainer(char[] line) {
        super(line);
    }

    @Override
    @NonNull
    public JsonContainer clone() {
        return (JsonContainer) super.clone();
    }

    public static JsonContainer allocate(char[] line) {
        return new JsonContainer(line);
    }

    @Override
    public String toJSON() {
        // Single-line form: children a and b give "{ a, b }", and no children give "{  }" with two
        // spaces.
        StringBuilder json = new StringBuilder("{ ");
        boolean first = true;
        Iterator it = this.elements.iterator();

        while (it.hasNext()) {
            CLElement element = (CLElement) it.next();
            // The first flag places the comma separator only between children, never before the
            // first one.
            if (!first) {
                json.append(", ");
            } else {
                first = false;
            }

            json.append(element.toJSON());
        }

        return json.append(" }").toString();
    }

    @Override
    public String toFormattedJSON(int indent, int forceIndent) {
        StringBuilder result = new StringBuilder("");
        result.append("{\n");
        boolean first = true;

        for (CLElement element : this.elements) {
            if (!first) {
                result.append(",\n");
            } else {
                first = false;
            }

            // Each child is indented two more columns than this object, and forceIndent drops by
            // one per level.
            result.append(element.toFormattedJSON(indent + 2, forceIndent - 1));
        }

        // With no children the output is "{", an empty line, then the padding and "}", so an empty
        // object spans three lines.
        result.append("\n");
        CLElement.a(indent, result);
        result.append("}");
        return result.toString();
    }

    public String toFormattedJSON() {
        // Top-level rendering starts at indent 0 with forceIndent 0.
        return this.toFormattedJSON(0, 0);
    }

    @Override
    public Iterator<JsonEntry> iterator() {
        JsonIterator iterator = new JsonIterator();
        iterator.index = 0;
        iterator.container = this;
        return iterator;
    }

    private static final class JsonIterator implements Iterator<JsonEntry> {
        int index;
        JsonContainer container;

        JsonIterator() {
        }

        @Override
        public boolean hasNext() {
            // Size is re-read on each call rather than captured when the iterator is created.
            return this.index < this.container.size();
        }

        @Override
        public JsonEntry next() {
            int index = this.index;
            // next does not check hasNext itself, and a child that is not a JsonEntry fails the
            // cast with ClassCastException.
            JsonEntry next = (JsonEntry) this.container.elements.get(index);
            ++this.index;
            return next;
        }

    }
}
