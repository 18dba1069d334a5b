/*
 * Converts one frame between a ByteBuffer and a code plus body; build and toByteBuffer use the
 * same layout, and the body is never null.
 */
package com.wx.desktop.core.webconnector.protobuf;

import java.nio.ByteBuffer;

/**
 * One binary frame of the web socket: a command code (short, big-endian) followed by the
 * Protostuff-encoded body.
 */
public class CommonMessage {
    private final short code;
    private byte[] body = new byte[0];

    public CommonMessage(short code) {
        this.code = code;
    }

    public static CommonMessage build(ByteBuffer buffer) {
        // Reads from the buffer's position in its byte order; with big-endian, bytes 00 05 41 42
        // give code 5 and a 2-byte body.
        CommonMessage message = new CommonMessage(buffer.getShort());
        byte[] body = new byte[buffer.remaining()];
        buffer.get(body);
        message.body = body;
        return message;
    }

    public ByteBuffer toByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(2 + body.length);
        buffer.putShort(code).put(body);
        // Flipping sets the position back to 0, so the caller reads the frame from its first byte.
        buffer.flip();
        return buffer;
    }

    public short getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    @Override
    public String toString() {
        return "CommonMessage(code=" + code + ", body=" + body.length + " bytes)";
    }
}
