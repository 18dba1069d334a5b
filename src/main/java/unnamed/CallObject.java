/*
 * Holds an export flag and a request class that makeRequest instantiates by reflection;
 * requestClass starts null and is set from within the package.
 */
package unnamed;

public final class CallObject {
    Class<? extends ParamTask<?>> requestClass = null;
    private boolean export;

    public CallObject(boolean export) {
        this.export = export;
    }

    @Override
    public String toString() {
        return "CallObject{export=" + this.export + ", requestClass=" + (this.requestClass == null ? "null" : this.requestClass.getName()) + "}";
    }

    public boolean isExport() {
        return this.export;
    }

    /**
     * Any failure, including a still-null requestClass, is caught and returns null, so callers
     * must check the result.
     */
    public ParamTask<ActionParams> makeRequest() {
        try {
            return (ParamTask<ActionParams>) this.requestClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
