/*
 * Single-method source that hands back a DataSource2 each time supply is called.
 */
package unnamed;

public interface ResultSupplier2 {
    DataSource2 supply();
}
