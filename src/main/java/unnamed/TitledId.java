/*
 * Mutable holder for an id and a title, both null until set.
 */
package unnamed;

public class TitledId {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
