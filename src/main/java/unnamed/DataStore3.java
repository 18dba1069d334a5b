/*
 * Keyed store of HTTP responses with get, update and remove, where put returns a ByteSink2.
 */
package unnamed;

public interface DataStore3 {
    public HttpResponse2 get(ResourceKey key);

    public ByteSink2 put(ResourceKey key, HttpResponse2 response);

    public void update(ResourceKey key, HttpResponse2 response);

    public void remove(ResourceKey key);
}
