/*
 * Two-string BiConsumer whose action depends on kind. Kind 0 adds the pair as a form-data part to
 * an OkHttp multipart builder. Any other kind passes the pair, together with a zip4j ZipFile, to
 * IconCopyHelper.renameIconPair. The target must have the type its kind expects, or the cast
 * fails.
 */
package unnamed;

import java.util.function.BiConsumer;

import okhttp3.MultipartBody;

public final class MultipartConsumer implements BiConsumer {
  public final int kind;

  public MultipartConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object obj, Object obj2) {
    int i = this.kind;
    String key = (String) obj;
    String value = (String) obj2;
    Object obj3 = this.target;
    switch (i) {
      case 0:
        ((MultipartBody.Builder) obj3).addFormDataPart(key, value);
        return;
      default:
        IconCopyHelper.renameIconPair((net.lingala.zip4j.ZipFile) obj3, key, value);
        return;
    }
  }

  public final Object target;
}
