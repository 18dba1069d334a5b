/*
 * Parses one value of type V from a Lottie JSON reader, taking a float scale alongside the reader.
 * Read failures surface as IOException.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

interface ValueParser<V> {
  V parse(JsonReader reader, float scale) throws IOException;
}
