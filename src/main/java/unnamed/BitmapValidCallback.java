/*
 * Callback that receives a bitmap path, its rotation and whether the bitmap was judged valid.
 */
package unnamed;

interface BitmapValidCallback {
    void bitmapValid(String path, float rotation, boolean isValid);
}
