package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.Arrays;

@UnstableApi
public final class DataSourceUtil2 {
    private DataSourceUtil2() {
    }

    public static void closeQuietly(@Nullable DataSource dataSource) {
        if (dataSource != null) {
            // An IOException from close is swallowed, and a null source is ignored.
            try {
                dataSource.close();
            } catch (IOException e) {
            }
        }
    }

    public static byte[] readExactly(DataSource dataSource, int i) throws IOException {
        byte[] bArr = new byte[i];
        int i2 = 0;
        // read may return fewer bytes than requested, so this loops until i bytes arrive. End of
        // input first throws IllegalStateException with both counts.
        while (i2 < i) {
            int read = dataSource.read(bArr, i2, i - i2);
            if (read == -1) {
                throw new IllegalStateException(StringConcat.concat(i2, i, "Not enough data could be read: ", " < "));
            }
            i2 += read;
        }
        return bArr;
    }

    public static byte[] readToEnd(DataSource dataSource) throws IOException {
        byte[] bArr = new byte[1024];
        int i = 0;
        int i2 = 0;
        while (i != -1) {
            // Capacity starts at 1024 and doubles whenever full, so read never gets a zero length.
            // The result is trimmed to the bytes read.
            if (i2 == bArr.length) {
                bArr = Arrays.copyOf(bArr, bArr.length * 2);
            }
            i = dataSource.read(bArr, i2, bArr.length - i2);
            if (i != -1) {
                i2 += i;
            }
        }
        return Arrays.copyOf(bArr, i2);
    }
}
