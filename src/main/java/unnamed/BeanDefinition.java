/*
 * Holds a bean's Class, an optional type name and a singleton flag. Only the class is set at
 * construction; the name stays null and singleton stays false until their setters run.
 */
package unnamed;

public class BeanDefinition {

    private Class<?> type;

    private String typeName;

    private boolean singleton;

    public BeanDefinition(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public void setSingleton(boolean singleton) {
        this.singleton = singleton;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
