/*
 * Callback taking a MediaViewHolder and a string to handle.
 */
package unnamed;

public interface ResultHandler3 {
    void handleResult(MediaViewHolder holder, String data);
}
