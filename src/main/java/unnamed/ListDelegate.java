/*
 * List that forwards every List-specific operation to a backing list taken from the inherited
 * ForwardingCollection collection. Subclasses only supply that collection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public abstract class ListDelegate extends ForwardingCollection implements List {
	protected ListDelegate() {
	}

	@Override
	public ListIterator listIterator() {
		return getList().listIterator();
	}

	protected ListDelegate(List list) {
		super(list);
	}

	@Override
	public ListIterator listIterator(int index) {
		return getList().listIterator(index);
	}

	@Override
	public void add(int index, Object element) {
		getList().add(index, element);
	}

	@Override
	public boolean addAll(int index, Collection collection) {
		return getList().addAll(index, collection);
	}

	@Override
	public Object get(int index) {
		return getList().get(index);
	}

	/**
	 * Casts the inherited collection to List. If the collection is not a List, every list method
	 * here throws ClassCastException.
	 */
	protected List getList() {
		return (List) getCollection();
	}

	@Override
	public int indexOf(Object object) {
		return getList().indexOf(object);
	}

	@Override
	public int lastIndexOf(Object object) {
		return getList().lastIndexOf(object);
	}

	@Override
	public Object remove(int index) {
		return getList().remove(index);
	}

	@Override
	public Object set(int index, Object element) {
		return getList().set(index, element);
	}

	/**
	 * The sublist comes straight from the backing list, so changes made through it reach that
	 * list.
	 */
	@Override
	public List subList(int from, int to) {
		return getList().subList(from, to);
	}
}
