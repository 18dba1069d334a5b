package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides the comma-separated values of a configuration entry as a list; the list is empty when the entry is empty.
 */
public final class CommaSeparatedListProvider implements Provider2 {
    public static CommaSeparatedListProvider getInstance() {
        return SharedInstanceHolder4.instance;
    }

    @Override
    public final Object get() {
        List list = new ArrayList<String>();
        ConfigKey key=ConfigKeys.LIST_KEY;

        // The stored value must be a non-null String; null fails at isEmpty, and an empty string
        // keeps the empty, modifiable list.
        if(!((String)ServiceRegistry.getThirdStore().getValue(key)).isEmpty()){
            // The result is fixed-size, and split drops trailing empties: "a,b," gives [a, b].
            list= Arrays.asList(((String)ServiceRegistry.getThirdStore().getValue(key)).split(","));
        }

        Preconditions4.checkNotNullReturn(list);
        return (List) list;
    }

}
