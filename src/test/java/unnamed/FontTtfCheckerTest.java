package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A font whose name string is 32768 bytes long is valid: the record length is an unsigned 16-bit
 * value, so the check must accept the file and keep it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontTtfCheckerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void longNameRecordIsAcceptedAndFileKept() throws Exception {
        File font = tmp.newFile("long_name.ttf");
        int nameTableOffset = 12 + 16;
        int stringOffset = 6 + 12;
        int nameLength = 0x8000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(font))) {
            // Offset table: version 1.0, one table, then search range, entry selector, range shift.
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(1);
            out.writeShort(16);
            out.writeShort(0);
            out.writeShort(0);
            // Table record for 'name'.
            out.writeBytes("name");
            out.writeInt(0);
            out.writeInt(nameTableOffset);
            out.writeInt(stringOffset + nameLength);
            // Name table header: format 0, one record, string storage after the record.
            out.writeShort(0);
            out.writeShort(1);
            out.writeShort(stringOffset);
            // Name record: Windows, Unicode BMP, en-US, name id 1, length 0x8000, offset 0.
            out.writeShort(3);
            out.writeShort(1);
            out.writeShort(0x409);
            out.writeShort(1);
            out.writeShort(nameLength);
            out.writeShort(0);
            out.write(new byte[nameLength]);
        }

        assertTrue(FontTtfChecker.checkValidTtfFile(1, font.getPath()));
        assertTrue(font.exists());
    }
}
