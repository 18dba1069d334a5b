/*
 * Holder pairing a value with a status callback and a string key. All fields are final and
 * assigned as given, without copying.
 */
package unnamed;

public final class ResultHolder2 {
    public final Object value;
    public final ResultCallback9 status;
    public final String key;

    public ResultHolder2(Object value, ResultCallback9 status, String key) {
        this.value = value;
        this.status = status;
        this.key = key;
    }
}
