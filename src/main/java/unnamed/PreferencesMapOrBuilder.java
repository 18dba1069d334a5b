/*
 * Read-only view of a string-keyed map of PreferencesProto$Value entries, with key lookups that
 * either fall back to a given default or throw.
 */
package unnamed;

import androidx.datastore.preferences.PreferencesProto$Value;

import java.util.Map;

public interface PreferencesMapOrBuilder extends ProtoMessageOrBuilder {
  boolean containsPreferences(String str);

  @Override
  androidx.datastore.preferences.protobuf.l0 getDefaultInstanceForType();

  /**
   * Deprecated; getPreferencesMap has the same signature under another name.
   */
  @Deprecated
  Map<String, PreferencesProto$Value> getPreferences();

  int getPreferencesCount();

  Map<String, PreferencesProto$Value> getPreferencesMap();

  PreferencesProto$Value getPreferencesOrDefault(String str, PreferencesProto$Value preferencesProto$Value);

  PreferencesProto$Value getPreferencesOrThrow(String str);

  @Override
  boolean isInitialized();
}
