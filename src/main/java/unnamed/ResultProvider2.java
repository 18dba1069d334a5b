/*
 * Single-method source of a ResultValue, obtained through provide().
 */
package unnamed;

public interface ResultProvider2 {
    ResultValue provide();
}
