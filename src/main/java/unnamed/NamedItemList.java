package unnamed;

/**
 * A named list of items.
 */
public class NamedItemList {
    /**
     * List name.
     */
    public String name;

    /**
     * Item store.
     */
    public ItemStore<ItemEntry> items = new ItemStore<>();
}
