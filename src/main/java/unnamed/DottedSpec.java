/*
 * Holds a parsed spec made of a head word, a set of dot-separated tags, a free-text description
 * and an index given by the caller. parse builds one from text, and empty gives a blank one with
 * no tags.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class DottedSpec {
    public final String description;
    public final String head;
    public final int index;
    public final Set tags;

    private DottedSpec(String head, int index, String description, Set tags) {
        this.index = index;
        this.head = head;
        this.description = description;
        this.tags = tags;
    }

    // Parses "head.tag1.tag2 description": the first word is split on dots, the rest is the description.
    public static DottedSpec parse(String spec, int index) {
        String description;
        String text = spec.trim();
        // Blank input or input made only of whitespace fails this check.
        Assertions.checkArgument(!text.isEmpty());
        int indexOf = text.indexOf(" ");
        if (indexOf == -1) {
            description = "";
        } else {
            // Everything after the first space, trimmed at both ends, so "a.b   some text" gives
            // "some text".
            description = text.substring(indexOf).trim();
            text = text.substring(0, indexOf);
        }
        String defaultText = TextConstants.DEFAULT_TEXT;
        // The limit of -1 keeps trailing empty parts, so "a.b." gives head "a" and tags {"b", ""}.
        // Repeated tags collapse in the set.
        String[] parts = text.split("\\.", -1);
        String head = parts[0];
        HashSet tags = new HashSet();
        for (int k = 1; k < parts.length; k++) {
            tags.add(parts[k]);
        }
        return new DottedSpec(head, index, description, tags);
    }

    public static DottedSpec empty() {
        // Collections.emptySet is immutable, so callers cannot add tags to this instance.
        return new DottedSpec("", 0, "", Collections.emptySet());
    }
}
