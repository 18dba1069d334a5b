package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

/**
 * Reads the app's local configuration files.
 */
public class FileManager {
    private static final String TAG = "FileManager";

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * The text of the URL configuration file, or empty when it is missing, empty or unreadable.
     */
    public Optional<String> readUrlConfigFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return Optional.empty();
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return content.trim().isEmpty() ? Optional.empty() : Optional.of(content);
        } catch (IOException e) {
            RunLog.e(TAG, "readUrlConfigFile: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
