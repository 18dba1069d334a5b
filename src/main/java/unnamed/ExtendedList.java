package unnamed;

import java.util.List;

/**
 * A raw List that also exposes a key, getItems and reset.
 */
public interface ExtendedList extends List {
    Object getKey();

    List getItems();

    void reset();
}
