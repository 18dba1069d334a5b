// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// One media extractor.
package yads;

public interface vo0 {
}
