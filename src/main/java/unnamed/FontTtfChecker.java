/*
 * Checks a downloaded font file by walking its TrueType structure: the header version, then the
 * table directory up to the name table, then the string of every name record. checkValidTtfFile
 * skips paths it does not check, opens the file read-only and hands it to parseInner. parseInner
 * returns false for a wrong version or a missing name table. Any exception while opening or
 * parsing deletes the file, reports a failure event with a numeric code and yields false. The file
 * handle is closed on every path.
 */
package unnamed;

import android.util.Log;

import com.hihonor.android.thememanager.analytics.helper.ResourceApplyEvent;
import com.hihonor.android.thememanager.common.FileUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class FontTtfChecker {
    private static final String TAG = "FontttfCheckUtil";

    /**
     * Failure codes sent as strings in the failure event: 400 when the file cannot be opened, 401
     * for an I/O error while parsing, 402 for any other exception.
     */
    private static final int NOT_INTERNET_ERROR = 400;

    private static final int TTF_PARSE_ERROR = 401;

    private static final int EXECPTION_ERROR = 402;

    private FontTtfChecker() {
    }

    /**
     * Returns true when the file is not checked or parses as valid, and false otherwise. Only the
     * exception paths delete the file and report an event; a plain false from parseInner does
     * neither.
     */
    public static boolean checkValidTtfFile(int resourceId, String filePath) {
        // If filePath is null
        if (filePath == null) {
            return true;
        }

        File file = new File(filePath);
        // if file not exist.
        if (!FileUtil2.isFileExists(file)) {
            return true;
        }

        // If file is not ttf, allow it.
        if (!filePath.contains("ttf")) {
            // The match is case-sensitive and can fall anywhere in the path, so /fonts/a.TTF
            // passes without parsing while /ttfdir/a.otf is parsed.
            return true;
        }

        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(filePath, "r");
            return parseInner(raf);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "new RandomAccessFile fail!");
            FileUtil2.deleteAll(new File(filePath));
            ResourceApplyEvent.INSTANCE.reportFontCheckFailedEvent(String.valueOf(resourceId), NOT_INTERNET_ERROR + "",
                    e.toString());
            return false;
        } catch (IOException e) {
            Log.e(TAG, "parseInner fail!");
            FileUtil2.deleteAll(new File(filePath));
            ResourceApplyEvent.INSTANCE.reportFontCheckFailedEvent(String.valueOf(resourceId), TTF_PARSE_ERROR + "",
                    e.toString());
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Exception font file not valid!");
            FileUtil2.deleteAll(new File(filePath));
            ResourceApplyEvent.INSTANCE.reportFontCheckFailedEvent(String.valueOf(resourceId), EXECPTION_ERROR + "",
                    e.toString());
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // A close failure is only logged and does not change the value already being
                    // returned.
                    ErrorLogger.logException(e, new StringBuilder("checkValidTTFFile IOException "), TAG);
                }
            }
        }
    }

    /**
     * Reads big-endian values from the start of the file; a file that ends early makes readShort
     * or readInt throw EOFException, which the caller handles.
     */
    private static boolean parseInner(RandomAccessFile raf) throws IOException {
        short majorVersion = raf.readShort();
        short minorVersion = raf.readShort();
        // read num entries
        short numEntries = raf.readShort();

        // The first four bytes must be 0x0001 then 0x0000; numEntries is read before the check
        // because it directly follows them.
        if (majorVersion != 1 || minorVersion != 0) {
            return false;
        }

        // skip search range, entry selector and range shift
        raf.seek(12L);

        // One 4-byte buffer and one TableDirectory are reused for every entry, so after the loop
        // breaks, tableDirNow holds the name table's entry.
        final byte[] bytes = new byte[4];
        TableDirectory tableDirNow = new TableDirectory();
        boolean bFoundName = false;
        // numEntries is a signed short, so a count above 32767 reads as negative, the loop does
        // not run and the method returns false.
        for (int i = 0; i < numEntries; i++) {
            // Each directory entry is 16 bytes: the 4-byte tag read here, then checksum, offset
            // and length as ints. Reaching end of file stops the scan without a name match.
            if (raf.read(bytes) != -1) {
                setTableDirectory(tableDirNow, raf, bytes);
            } else {
                break;
            }
            // The tag is compared case-insensitively, so NAME would also match.
            if ("name".equalsIgnoreCase(tableDirNow.tag)) {
                bFoundName = true;
                break;
            } else if (tableDirNow.tag.length() == 0) {
                // invalid table tag
                return false;
            } else {
                LogUtil2.verbose(TAG, "parseInner --> do nothing");
            }
        }

        if (!bFoundName) {
            return false;
        }

        // This offset is absolute from the start of the file and comes from the matched directory
        // entry.
        raf.seek(tableDirNow.offset);

        NameTableHeader nameTableHeader = new NameTableHeader();
        nameTableHeader.format = raf.readShort();
        nameTableHeader.count = raf.readShort();
        nameTableHeader.stringOffset = raf.readShort();

        // Name records are 12 bytes each (six shorts) and follow the 6-byte header; one NameRecord
        // is refilled on each pass. A negative count skips the loop, and the method returns true.
        NameRecord nameRecord = new NameRecord();
        for (int k = 0; k < nameTableHeader.count; k++) {
            setNameRecord(nameRecord, raf);
            // The position after the record is saved so the next pass continues in the record list
            // instead of reading string bytes as a record.
            long curFilePointer = raf.getFilePointer();
            // The record length is read as an unsigned short, so it is never negative here.
            byte[] array = new byte[nameRecord.length];
            // The string sits at table start plus stringOffset plus the record's offset; for a
            // table at 400, stringOffset 54 and record offset 10, that is 464.
            raf.seek(tableDirNow.offset + nameRecord.offset + nameTableHeader.stringOffset);
            raf.read(array);
            raf.seek(curFilePointer);
        }
        return true;
    }

    private static void setNameRecord(NameRecord nameRecord, RandomAccessFile raf) throws IOException {
        nameRecord.platformId = raf.readShort();
        nameRecord.encodingId = raf.readShort();
        nameRecord.languageId = raf.readShort();
        nameRecord.nameId = raf.readShort();
        // Only length is read unsigned (0 to 65535), so it can size the array; offset is read
        // signed, so values above 32767 become negative.
        nameRecord.length = raf.readUnsignedShort();
        nameRecord.offset = raf.readShort();
    }

    private static void setTableDirectory(TableDirectory tableDirNow, RandomAccessFile raf, byte[] bytes)
            throws IOException {
        // The tag is decoded with the platform default charset before it is compared with the name
        // tag.
        tableDirNow.tag = new String(bytes, Charset.defaultCharset());
        tableDirNow.checksum = raf.readInt();
        tableDirNow.offset = raf.readInt();
        tableDirNow.length = raf.readInt();
    }

    /**
     * One 16-byte entry of the font's table directory.
     */
    private static class TableDirectory {
        String tag;

        int checksum;

        int offset;

        int length;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(" ");
            sb.append(checksum);
            sb.append(" ");
            sb.append(offset);
            sb.append(" ");
            sb.append(length);
            return sb.toString();
        }
    }

    /**
     * The first three fields at the start of the name table.
     */
    private static class NameTableHeader {
        int format;

        int count;

        int stringOffset;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(format);
            sb.append(" ");
            sb.append(count);
            sb.append(" ");
            sb.append(stringOffset);
            return sb.toString();
        }
    }

    /**
     * One name record; length and offset locate its string within the table's string area.
     */
    private static class NameRecord {
        int platformId;

        int encodingId;

        int languageId;

        int nameId;

        int length;

        int offset;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(platformId);
            sb.append(" ");
            sb.append(encodingId);
            sb.append(" ");
            sb.append(languageId);
            sb.append(" ");
            sb.append(nameId);
            sb.append(" ");
            sb.append(length);
            sb.append(" ");
            sb.append(offset);
            return sb.toString();
        }
    }
}
