/*
 * Callback implementation that only carries a caller-supplied field map and declares no methods.
 */
package unnamed;

import com.tencentcloudapi.cls.android.producer.Callback;

import java.util.Map;

public final class TagMapCallback implements Callback {

   public final Map fields;

   public TagMapCallback(Map fields) {
      this.fields = fields;
   }
}
