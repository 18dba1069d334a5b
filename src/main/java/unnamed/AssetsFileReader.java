package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the AMS SDK's files from the app's assets: raw streams (keys) and properties files
 * (local config).
 */
public class AssetsFileReader {
    private final Context context;

    public AssetsFileReader(Context context) {
        this.context = context.getApplicationContext();
    }

    public InputStream openAssetsFile(String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    public Properties getProperties(String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream is = openAssetsFile(fileName)) {
            properties.load(is);
        }
        return properties;
    }
}
