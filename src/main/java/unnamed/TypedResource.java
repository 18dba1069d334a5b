/*
 * Describes a resource by path and expected Java type, with an optional converter that the
 * two-argument constructors leave null. Only the ResourceFile constructors set source.
 */
package unnamed;

public class TypedResource<T> {
  public final String path;
  public final Class<T> type;
  public final ResourceConverter<T> converter;
  public ResourceFile source;
  public TypedResource(String path, Class<T> type) {
    this(path, type, null);
  }

  public TypedResource(ResourceFile source, Class<T> type) {
    this(source, type, null);
  }

  public TypedResource(String path, Class<T> type, ResourceConverter<T> converter) {
    this.path = path;
    this.type = type;
    this.converter = converter;
  }

  public TypedResource(ResourceFile source, Class<T> type, ResourceConverter<T> converter) {
    // source.path() is read first, so a null source throws NullPointerException before any field
    // is set.
    path = source.path();
    this.source = source;
    this.type = type;
    this.converter = converter;
  }

  @Override
  public String toString() {
    // Prints the path and the fully qualified type name, for example "a/b, java.lang.String".
    return path + ", " + type.getName();
  }
}
