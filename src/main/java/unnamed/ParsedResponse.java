/*
 * Immutable pair of a raw response body and its parsed JSON object, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class ParsedResponse {
  public final String body;
  @Nullable
  public final JSONObject json;

  ParsedResponse(String body, @Nullable JSONObject json) {
    this.body = body;
    this.json = json;
  }
}
