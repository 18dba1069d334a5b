/*
 * Marker type that extends SelectClause with a type parameter Q and has no members of its own.
 */
package unnamed;

import kotlinx.coroutines.selects.SelectClause;

public interface SelectableClause<Q> extends SelectClause {
}
