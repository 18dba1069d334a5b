// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// A player object that can be saved to and restored from a Bundle.
package yads;

public interface dq {
}
