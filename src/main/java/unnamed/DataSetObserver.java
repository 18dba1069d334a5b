package unnamed;

/**
 * Told when the data of a game-center ad adapter changes.
 */
public interface DataSetObserver {
    void onChanged();
}
