/*
 * Tests a candidate with one of two static checks on the owner, selected by a kind fixed at
 * construction.
 */
package unnamed;

import yads.i12;

public final class FilterPredicate2 implements i12 {
    public final int kind;
    public final yads.jx1 owner;

    @Override // yads.i12
    public final boolean a(yads.j02 candidate) {
        int i = this.kind;
        yads.jx1 owner = this.owner;
        switch (i) {
            case 0:
                return yads.jx1.d(owner, candidate);
            // Every kind other than 0 uses this second check.
            default:
                return yads.jx1.c(owner, candidate);
        }
    }

    public FilterPredicate2(yads.jx1 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}
