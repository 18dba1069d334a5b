// Stand-in for the vendor network framework's LimitQueue (com.hihonor.framework.common): a bounded
// LinkedList that drops its oldest entries; when distinct, a re-added entry moves to the end.
package com.hihonor.framework.common;

import java.util.Collection;
import java.util.LinkedList;

public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;
    private final boolean distinct;

    public LimitQueue(int limit) {
        this(limit, false);
    }

    public LimitQueue(int limit, boolean distinct) {
        this.limit = limit;
        this.distinct = distinct;
    }

    @Override
    public boolean add(E e) {
        if (distinct) {
            super.remove(e);
        }
        boolean added = super.add(e);
        while (size() > limit) {
            super.removeFirst();
        }
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }

    public int getLimit() {
        return limit;
    }
}
