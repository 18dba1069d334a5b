package unnamed;

import java.util.function.BiConsumer;

import okhttp3.MultipartBody;

/**
 * Kind 0 adds each key/value pair as a form field to a MultipartBody.Builder. Any other kind
 * passes the pair to IconCopyHelper.renameIconPair. The target's type must match the kind, or the
 * cast fails.
 */
public final class MultipartConsumer implements BiConsumer {
  public final int kind;

  public MultipartConsumer(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void accept(Object obj, Object obj2) {
    int i = this.kind;
    String str = (String) obj;
    String str2 = (String) obj2;
    Object obj3 = this.target;
    switch (i) {
      case 0:
        ((MultipartBody.Builder) obj3).addFormDataPart(str, str2);
        return;
      default:
        IconCopyHelper.renameIconPair((net.lingala.zip4j.ZipFile) obj3, str, str2);
        return;
    }
  }

  public final Object target;
}
