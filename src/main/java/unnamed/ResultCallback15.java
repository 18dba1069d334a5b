/*
 * Single-method callback that receives one result of any type, as Object.
 */
package unnamed;

interface ResultCallback15
{
    void onResult(final Object result);
}
