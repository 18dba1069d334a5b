/*
 * Callback interface that receives one RequestSettings value as its result.
 */
package unnamed;

interface ResultListener5 {
    void onResult(RequestSettings result);
}
