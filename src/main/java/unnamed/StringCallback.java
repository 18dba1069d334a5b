/*
 * Single-method callback that receives a String result.
 */
package unnamed;

interface StringCallback {
    void onResult(String str);
}
