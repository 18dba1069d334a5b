/*
 * Fixes the item type of ItemAdapter to AdapterItem for subclasses.
 */
package unnamed;

public abstract class BaseItemAdapter extends ItemAdapter<AdapterItem> {
}
