/*
 * An item whose visibility check ignores the scroll state and always reports visible.
 */
package unnamed;

final class AlwaysVisibleItem extends BaseVisibilityItem {

	@Override
	public boolean isObjVisible(int mScrollState) {
		return true;
	}

	public AlwaysVisibleItem(int mView, ItemParent itemParent) {
		super(mView, itemParent);
	}
}
