/*
 * Defers a bubble-parsing call until invoke() runs, holding the JSON, callback and type fixed at
 * construction; type 0 selects parseFunctionOne, and every other value selects parseOnClick.
 */
package unnamed;

import com.misadex.pendant.view.bubble.base.BubbleType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class BubbleInvoker implements Function0 {
  public final int type;
  public final JSONObject json;
  public final Function2 callback;

  public BubbleInvoker(JSONObject json, Function2 callback, int type) {
    this.type = type;
    this.json = json;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    switch (this.type) {
      case 0:
        return BubbleType.Companion.parseFunctionOne(
            this.json, this.callback);
      default:
        return BubbleType.Companion.parseOnClick(this.json, this.callback);
    }
  }
}
