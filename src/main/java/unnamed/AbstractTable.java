/*
 * Abstract subclass of BaseTable that adds no members of its own.
 */
package unnamed;

public abstract class AbstractTable extends BaseTable {
}
