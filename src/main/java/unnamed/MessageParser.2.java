package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedInputStream;
import androidx.datastore.preferences.protobuf.ExtensionRegistryLite;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Abstract interface for parsing Protocol Messages.
 */
public interface MessageParser<MessageType>
{

    /**
     * Parses a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parseFrom(CodedInputStream data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parseFrom(ByteString data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parseFrom(byte[] data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parseFrom(byte[] data, int off, int len) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(byte[] data, int off, int len, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code input} as a message of {@code MessageType}.
     */
    MessageType parseFrom(InputStream input) throws InvalidProtocolBufferException;

    /**
     * Parses {@code input} as a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parseFrom(ByteBuffer data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code input} as a message of {@code MessageType}.
     */
    MessageType parsePartialFrom(InputStream input) throws InvalidProtocolBufferException;

    /**
     * Parses {@code input} as a message of {@code MessageType} from the input.
     */
    MessageType parsePartialFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parsePartialFrom(CodedInputStream input) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parsePartialFrom(ByteString data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parsePartialFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parsePartialFrom(byte[] data) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parsePartialFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType}.
     */
    MessageType parsePartialFrom(byte[] data, int off, int len) throws InvalidProtocolBufferException;

    /**
     * Parses {@code data} as a message of {@code MessageType} from the input.
     */
    MessageType parsePartialFrom(byte[] data, int off, int len, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses from {@code input} a single delimited entity of {@code MessageType}.
     */
    MessageType parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException;

    /**
     * Parses from {@code input} a single delimited entity of {@code MessageType}.
     */
    MessageType parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Parses from {@code input} a single delimited entity of {@code MessageType}.
     */
    MessageType parsePartialDelimitedFrom(InputStream input) throws InvalidProtocolBufferException;

    /**
     * Parses from {@code input} a single delimited entity of {@code MessageType}.
     */
    MessageType parsePartialDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;
}
