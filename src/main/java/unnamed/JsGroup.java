package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission group of JS methods that the host app adds to the H5 container: its name (matched
 * against a page's allowed groups) and the names of the JS methods in it.
 */
public class JsGroup {
    private final String groupName;
    private final List<String> jsMethods;

    public JsGroup(String groupName, List<String> jsMethods) {
        this.groupName = groupName;
        this.jsMethods = jsMethods == null ? new ArrayList<>() : jsMethods;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getJsMethods() {
        return jsMethods;
    }
}
