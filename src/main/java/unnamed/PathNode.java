/*
 * Node in a chain of parent links that renders its position as a path string. The root gives "$",
 * each named child appends ".name", and an Integer name appends "[n]". Example: root, then
 * "items", then Integer 2 gives "$.items[2]". The index field plays no part in the path.
 */
package unnamed;

public class PathNode {
    public final PathNode parent;
    public final Object object;
    public final Object fieldName;
    public final int index;

    public PathNode(PathNode parent, Object object, Object fieldName, int index, int hashCode) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
        this.index = index;
    }

    /**
     * Recursion appends the parent's path first, so the string is built from the root outward.
     */
    protected final void appendPath(StringBuilder builder) {
        PathNode parent = this.parent;
        if (parent == null) {
            builder.append('$');
            return;
        }
        parent.appendPath(builder);
        if (fieldName == null) {
            builder.append(".null");
            return;
        }
        if (!(fieldName instanceof Integer)) {
            builder.append('.');
            String value = fieldName.toString();
            boolean special = false;
            for (int i = 0; i < value.length(); ++i) {
                char c = value.charAt(i);
                // A character counts as special when it is not an ASCII letter or digit and its
                // code is at most 128, so characters above 128 never trigger escaping.
                if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && c <= 128) {
                    special = true;
                    break;
                }
            }
            if (special) {
                for (int i = 0; i < value.length(); ++i) {
                    char c = value.charAt(i);
                    // A backslash gets three more backslashes before it and a quote gets three,
                    // while any other special character gets two. Example: "a.b" becomes "a", two
                    // backslashes, ".b".
                    if (c == '\\') {
                        builder.append('\\');
                        builder.append('\\');
                        builder.append('\\');
                    } else if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && c <= 128) {
                        if (c == '"') {
                            builder.append('\\');
                            builder.append('\\');
                            builder.append('\\');
                        } else {
                            builder.append('\\');
                            builder.append('\\');
                        }
                    }
                    builder.append(c);
                }
                return;
            }
            builder.append(value);
            return;
        }
        builder.append('[');
        builder.append(((Integer) fieldName).intValue());
        builder.append(']');
    }

    public Object getFieldName() {
        return fieldName;
    }

    public Object getObject() {
        return object;
    }

    public PathNode getParent() {
        return parent;
    }

    public String getPath() {
        return toString();
    }

    @Override
    public String toString() {
        // The root returns "$" directly without allocating a builder.
        if (parent == null) {
            return "$";
        }
        StringBuilder builder = new StringBuilder();
        appendPath(builder);
        return builder.toString();
    }
}
