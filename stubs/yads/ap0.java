// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// Makes the media extractors the player tries in turn.
package yads;

public interface ap0 {
    vo0[] a();
}
