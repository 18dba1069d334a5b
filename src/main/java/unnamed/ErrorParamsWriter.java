/*
 * Writes a JSON "params" object that holds an "error_description" entry only when a description
 * was given; a null description yields an empty object.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

final class ErrorParamsWriter implements JsonWritable {

  private final String description;

  ErrorParamsWriter(String str) {
    this.description = str;
  }

  @Override
  public final void write(JsonWriter jsonWriter) throws IOException {
    int i = JsonWriters.initFlag;
    jsonWriter.name("params").beginObject();
    String str = this.description;
    if (str != null) {
      jsonWriter.name("error_description").value(str);
    }
    jsonWriter.endObject();
  }
}
