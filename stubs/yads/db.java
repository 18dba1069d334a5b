// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// Its extractor list: the player is not here, so it has no extractors.
package yads;

public final class db {
    private db() {
    }

    public static vo0[] a() {
        return new vo0[0];
    }
}
