/*
 * Builder-style message contract: merge from another message or from serialized bytes, optionally
 * with an extension registry, then build. getConfig is narrowed to MessageInterface.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkm;

public interface MutableMessage extends Cloneable, ConfigSource5 {
    MutableMessage mergeFrom(MessageInterface message);

    MutableMessage mergeFrom(byte[] data) throws zzkm;

    MutableMessage mergeFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws zzkm;

    MessageInterface build();

    @Override
    MessageInterface getConfig();
}
