/*
 * Reads a whole text file from the app's bundled assets into one string, adding a newline after
 * every line. On an IOException it logs the error and returns whatever text was gathered before
 * the failure, which is empty if the asset could not be opened.
 */
package quaviZa;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetFileReader {
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // readLine strips line endings, so the appended "\n" restores them: a file holding
            // "a\r\nb" comes back as "a\nb\n".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        } catch (IOException e) {
            CloudLog.e("", "e = " + e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    CloudLog.e("FileUtils", "Failed to close input stream", e);
                }
            }
        }
        return stringBuilder.toString();
    }
}
