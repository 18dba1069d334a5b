/*
 * Pairs a fixed label with a mutable count that starts at zero.
 */
package com.dorbebex.mage;

public final class NamedCounter {
    public final String label;
    public int count;

    public NamedCounter(String label) {
        this.label = label;
    }
}
