/*
 * Mutable holder for a module name and a package name; both stay null until set, and DESCRIPTOR is
 * static, so it is not per-instance state.
 */
package unnamed;

public class CallingInfo implements ActionParams {
    public static final transient String DESCRIPTOR = "__CallingInfo__";
    private String module;
    private String packageName;

    public String getModule() {
        return this.module;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setModule(String str) {
        this.module = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }
}
