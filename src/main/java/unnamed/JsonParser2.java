package unnamed;

import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

/**
 * Parses from either a reader or a raw input stream.
 */
public interface JsonParser2 {
    JsonValue parse(JsonReader2 jsonReader2);

    JsonValue parse(InputStream inputStream);
}
