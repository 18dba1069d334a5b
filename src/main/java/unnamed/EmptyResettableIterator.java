/*
 * Exposes one shared instance under two static fields, typed as ResettableIterator and as plain
 * Iterator; both fields refer to the same object.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyResettableIterator extends EmptyIteratorBase implements ResettableIterator {

    public static final ResettableIterator RESETTABLE_INSTANCE = new EmptyResettableIterator();

    public static final Iterator INSTANCE = RESETTABLE_INSTANCE;
}
