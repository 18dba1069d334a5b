/*
 * Picks a seek position by scanning the input, through peek reads only, for headers that begin
 * with a two-byte marker and that ChunkMatcher accepts. create finds two accepted headers in a row
 * and compares their timestamps with the target to return an exact, after or between result.
 * seekState is reused by every scan and holds the timestamp ChunkMatcher leaves for the last
 * accepted header.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

final class SeekPointFinder implements ResourceCreator {

    private final ConfigType extractorConfig;
    private final int markerValue;
    private final TimestampHolder seekState;

    SeekPointFinder(ConfigType extractorConfig, int markerValue) {
        this.extractorConfig = extractorConfig;
        this.markerValue = markerValue;
        seekState = new TimestampHolder();
    }

    // Scans forward for the next header starting with the marker that the matcher accepts.
    private final long findSeekPosition(ExtractorInput input) throws IOException {
        long startPos;
        // Scanning stops within six bytes of the end of input; leaving the loop this way means no
        // header was accepted.
        while (input.getPeekPosition() < input.getLength() - 6) {
            startPos = input.getPeekPosition();
            ParsableByteArray buffer = new ParsableByteArray(17);
            byte[] bufferArray = buffer.getData();
            input.peekFully(bufferArray, 0, 2);
            int firstTwoBytes = buffer.readChar();
            if (firstTwoBytes != markerValue) {
                // Rewinds the peek position to startPos; the advance at the bottom of the loop
                // then moves on by one byte.
                input.resetPeekPosition();
                input.advancePeekPosition((int) (startPos - input.getPosition()));
            } else {
                int remainingBytes = 15;
                // Peeks up to 15 more bytes after the marker; near the end of input readUpTo may
                // return fewer.
                buffer.setPosition(2 + ExtractorUtil.readUpTo(input, bufferArray, 2, remainingBytes));
                // The rewind to the header start comes before matching, so on a match the loop
                // breaks with the peek position at that header's first byte.
                input.resetPeekPosition();
                input.advancePeekPosition((int) (startPos - input.getPosition()));
                if (ChunkMatcher.matches(buffer, extractorConfig, markerValue, seekState)) {
                    break;
                }
            }
            input.advancePeekPosition(1);
        }

        // When nothing matched, the peek position moves to the end of input and the configured
        // fallback replaces a timestamp.
        if (input.getPeekPosition() >= input.getLength() - 6) {
            input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
            return extractorConfig.fallbackPosition;
        } else {
            return seekState.timestamp;
        }
    }

    @Override
    public final SeekPosition create(ExtractorInput input, long targetPosition) throws IOException {
        long startPosition = input.getPosition();
        long firstSeekPoint = findSeekPosition(input);
        long firstSeekEnd = input.getPeekPosition();
        // Starting the second scan at least six bytes past the first header keeps it from
        // accepting the same header again.
        int minSeekStep = Math.max(6, extractorConfig.minSeekStep);
        input.advancePeekPosition(minSeekStep);
        long secondSeekPoint = findSeekPosition(input);
        long secondSeekEnd = input.getPeekPosition();
        // E.g. timestamps 1000 and 2000 with target 1500: the target falls between them, so the
        // first header's offset is an exact seek target.
        if (firstSeekPoint <= targetPosition && secondSeekPoint > targetPosition) {
            return SeekPosition.exact(firstSeekEnd);
        }
        // A target at or past the second header continues the search after it, from its timestamp
        // and offset.
        if (secondSeekPoint <= targetPosition) {
            return SeekPosition.after(secondSeekPoint, secondSeekEnd);
        }
        // Otherwise the target lies before the first header, so the search is bounded by its
        // timestamp and the original read position.
        return SeekPosition.between(firstSeekPoint, startPosition);
    }
}
