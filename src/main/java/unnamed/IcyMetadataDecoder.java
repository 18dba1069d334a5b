/*
 * Decodes ICY stream metadata into a Metadata holding one IcyInfo. The buffer is first decoded to
 * text, then key='value'; pairs are matched and StreamTitle and StreamUrl are kept, and the raw
 * bytes are copied alongside. The two charset decoders live per instance and are reset after each
 * attempt, and the buffer is rewound, so decode can copy it from the start.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

import com.google.common.base.Ascii;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@UnstableApi
public final class IcyMetadataDecoder extends BaseMetadataDecoder {
    // Flag 0x20 is Pattern.DOTALL.
    private static final Pattern metadataPattern = Pattern.compile("(.+?)='(.*?)';", 0x20);
    /**
     * Decoders keep state between calls, which is why each finally block resets the one just used.
     */
    private final CharsetDecoder latin1Decoder;
    private final CharsetDecoder utf8Decoder;

    public IcyMetadataDecoder() {
        super();
        this.utf8Decoder = StandardCharsets.UTF_8.newDecoder();
        this.latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();
    }

    // Tries UTF-8 first and falls back to ISO-8859-1; returns null if neither decodes.
    @Nullable
    private String decodeToString(ByteBuffer buffer) {
        CharsetDecoder latin1 = this.latin1Decoder;
        CharsetDecoder utf8 = this.utf8Decoder;
        try {
            return utf8.decode(buffer).toString();
        }
        catch(CharacterCodingException e) {
        }
        finally {
            // The finally block runs on success too; the rewind undoes the bytes the failed or
            // finished decode consumed, so the fallback and the later copy start at position 0.
            utf8.reset();
            buffer.rewind();
        }
        try {
            return latin1.decode(buffer).toString();
        }
        catch(CharacterCodingException e) {
            // Null only when both charsets fail, in which case decode keeps just the raw bytes.
            return null;
        }
        finally {
            latin1.reset();
            buffer.rewind();
        }
    }

    @Override
    protected final Metadata decode(TimedInputBuffer inputBuffer, ByteBuffer buffer) {
        String text = this.decodeToString(buffer);
        // The whole buffer up to its limit is copied whatever the parse finds.
        byte[] data = new byte[buffer.limit()];
        buffer.get(data);
        String title = null;
        if(text == null) {
            return new Metadata(new Metadata.Entry[]{new IcyInfo(data, null, null)});
        }
        Matcher matcher = IcyMetadataDecoder.metadataPattern.matcher(text);
        String url = null;
        int position = 0;
        // find(position) restarts the search at the previous match's end, so each pair is read
        // once in order.
        while(matcher.find(position)) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if(key != null) {
                // Keys match case-insensitively; a repeated key overwrites the earlier value and
                // other keys are ignored.
                switch(Ascii.toLowerCase(key)) {
                    case "streamtitle": {
                        title = value;
                        break;
                    }
                    case "streamurl": {
                        url = value;
                        break;
                    }
                }
            }
            position = matcher.end();
        }
        return new Metadata(new Metadata.Entry[]{new IcyInfo(data, title, url)});
    }
}
