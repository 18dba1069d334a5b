/*
 * Deferred call that hands a stored JSONException to one of three hianalytics handlers, picked by
 * the type code.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.f3;
import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONException;

public final class JsonExceptionFunction implements Function1 {
   public final int type;
   public final JSONException exception;

   public JsonExceptionFunction(JSONException exception, int type) {
      this.type = type;
      this.exception = exception;
   }

   @Override
   public final Object apply() {
      // Type 0 goes to a3.k and type 1 to f3.i; every other value, negatives included, goes to
      // h3.g.
      switch(this.type) {
      case 0:
         return com.hihonor.hianalytics.hnha.a3.k(this.exception);
      case 1:
         return f3.i(this.exception);
      default:
         return h3.g(this.exception);
      }
   }
}
