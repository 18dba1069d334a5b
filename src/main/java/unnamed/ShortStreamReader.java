/*
 * Disposable source that reads short values into a caller-supplied array, redeclaring dispose from
 * Disposable2.
 */
package unnamed;

public interface ShortStreamReader extends Disposable2 {

  void read(short[] array, int i, int i2);

  @Override
  void dispose();
}
