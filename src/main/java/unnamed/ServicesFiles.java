/*
 * Reads and writes ServiceLoader provider-configuration files under META-INF/services, one UTF-8
 * name per line. Writing emits names in the TreeSet's sorted order, each followed by the platform
 * line separator. Reading strips comments and surrounding whitespace, drops blank lines and
 * collapses duplicates into a HashSet.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.TreeSet;

final class ServicesFiles {
    public static final String SERVICES_PATH = "META-INF/services";

    private ServicesFiles() {
    }

    static void writeServiceNames(TreeSet<String> names, OutputStream outputStream) throws IOException {
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, Charsets.UTF_8));
        for (String name : names) {
            bufferedWriter.write(name);
            bufferedWriter.newLine();
        }
        // Only flushes, leaving outputStream open for the caller to close.
        bufferedWriter.flush();
    }

    static HashSet<String> readServiceNames(InputStream inputStream) throws IOException {
        HashSet<String> serviceNames = new HashSet<>();
        Closer closer = Closer.create();
        try {
            BufferedReader bufferedReader = closer.register(
                    new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // strip everything from '#' on
                int indexOf = line.indexOf(35);
                if (indexOf >= 0) {
                    line = line.substring(0, indexOf);
                }
                // For example "  com.Foo  # impl" becomes "com.Foo"; a line holding only a comment
                // trims to empty and is skipped.
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    serviceNames.add(trimmed);
                }
            }
        } catch (Throwable th) {
            try {
                // Closer.rethrow records the failure so that close can attach any close-time
                // exception as suppressed; an IOException is rethrown unchanged.
                throw closer.rethrow(th);
            } finally {
                closer.close();
            }
        }
        closer.close();
        return serviceNames;
    }
}
