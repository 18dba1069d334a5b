package unnamed;

import java.util.Map;

import javax.ws.rs.RuntimeType;
import javax.ws.rs.core.Configuration;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import org.glassfish.jersey.CommonProperties;
import org.glassfish.jersey.internal.util.PropertiesHelper;

public class JsonFeature implements Feature {
    private static final String TAG = JsonFeature.class.getSimpleName();

    @Override
    public boolean configure(final FeatureContext context) {
        try {
            final Configuration config = context.getConfiguration();

            final Map<String, Object> features = config.getProperties();
            final RuntimeType runtime = config.getRuntimeType();

            // Check if the JsonFeature is already registered or is not enabled.
            final String featureName = CommonProperties.getValue(features, runtime, "jersey.config.jsonFeature", TAG, String.class);
            if (!TAG.equalsIgnoreCase(featureName)) {
                return false;
            }

            // Register the JsonFeature as enabled.
            context.property(PropertiesHelper.getPropertyNameForRuntime("jersey.config.jsonFeature", config.getRuntimeType()), TAG);

            // If the feature was not already configured, add the JsonMessageProvider providing
            // MessageBody(ing)Reader/Writer<T> for JSON data.
            if (!config.isRegistered(JsonMessageProvider.class)) {
                context.register(JsonMessageProvider.class, MessageBodyReader.class, MessageBodyWriter.class);
            }
        } catch (NoSuchMethodError ignored) {}

        return true;
    }
}
