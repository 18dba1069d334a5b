package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSpec;

/**
 * Cache key factory.
 */
@UnstableApi
public interface CacheKeyFactory {
  CacheKeyFactory DEFAULT = new MultiTypeHandler(27);

  /**
   * 生成媒体请求的缓存 key。
   *
   * @param dataSpec 缓存此数据的 dataSpec。
   * @return 唯一标识缓存中的数据的 key。
   */
  String buildCacheKey(DataSpec dataSpec);

  /** 默认缓存 key：优先使用 dataSpec.key，为空时使用 dataSpec.uri 的字符串形式 */
  static String a(DataSpec dataSpec) {
    // Only a null key triggers the fallback. Any non-null key is returned unchanged, even an empty
    // one.
    String key = dataSpec.key;
    return key == null ? dataSpec.uri.toString() : key;
  }
}
