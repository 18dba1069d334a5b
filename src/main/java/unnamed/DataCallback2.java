/*
 * Single-method callback that receives a URL string and an integer mode.
 */
package unnamed;

public interface DataCallback2 {
    void onDataBack(String url, int mode);
}
