/*
 * Immutable pairing of a SourceHolder2 key with the ConfigValueType that describes its value.
 */
package unnamed;

public final class ConfigPair {
  public final SourceHolder2 keyInfo;
  public final ConfigValueType valueInfo;

  public ConfigPair(SourceHolder2 keyInfo, ConfigValueType valueInfo) {
    this.keyInfo = keyInfo;
    this.valueInfo = valueInfo;
  }
}
