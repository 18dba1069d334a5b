/*
 * Wraps a push connection client in a public final field so it can be passed around or shared as
 * one object.
 */
package unnamed;

public class PushConnectionClientHolder {
    public final PushConnectionClient value;

    public PushConnectionClientHolder(PushConnectionClient pushConnectionClient) {
        this.value = pushConnectionClient;
    }
}
