package unnamed;

import java.util.List;

/**
 * List of {@link String}s.
 */
public interface StringList extends List<String> {

}
