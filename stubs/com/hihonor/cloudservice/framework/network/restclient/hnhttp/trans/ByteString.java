// Stand-in for the network framework's ByteString (com.hihonor.cloudservice...hnhttp.trans): hands on to
// okio's ByteString for the UTF-8 encoding and digests.
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans;

public final class ByteString {
    private final okio.ByteString bytes;

    private ByteString(okio.ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(okio.ByteString.encodeUtf8(s));
    }

    public ByteString md5() {
        return new ByteString(bytes.md5());
    }

    public ByteString sha256() {
        return new ByteString(bytes.sha256());
    }

    public String hex() {
        return bytes.hex();
    }

    public String utf8() {
        return bytes.utf8();
    }
}
