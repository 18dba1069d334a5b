/*
 * Immutable wrapper exposing one ConfigSource through a public final field.
 */
package unnamed;

public final class SourceHolder {
  public final ConfigSource source;
  
  public SourceHolder(ConfigSource source) {
      this.source = source;
  }
}
