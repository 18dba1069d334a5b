/*
 * Marker interface adding no members to the coroutine select clause type.
 */
package unnamed;

import kotlinx.coroutines.selects.SelectClause;

public interface ExtendedSelectClause extends SelectClause {
}
