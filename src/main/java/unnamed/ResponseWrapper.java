/*
 * Passes its ResponseHolder to ResponseCallback2 unchanged and adds no behavior.
 */
package unnamed;

class ResponseWrapper extends ResponseCallback2 {
    public ResponseWrapper(ResponseHolder<?> responseHolder) {
        super(responseHolder);
    }
}
