/*
 * Picks one Media3 extractor family by an integer code, so a player can be given a factory fixed
 * to a single container format.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.TsExtractor;

public final class ExtractorFactory implements ExtractorsFactory {
  public final int type;
  public ExtractorFactory(int type) {
    this.type = type;
  }

  @Override
  public Extractor[] createExtractors() {
    // 0 gives ADTS, 1 fragmented MP4, 2 Matroska and 3 MP3; any other value, negatives included,
    // falls through to MPEG-TS.
    switch (this.type) {
      case 0:
        return AdtsExtractor.FACTORY.createExtractors();
      case 1:
        return FragmentedMp4Extractor.FACTORY.createExtractors();
      case 2:
        return MatroskaExtractor.FACTORY.createExtractors();
      case 3:
        return Mp3Extractor.FACTORY.createExtractors();
      default:
        return TsExtractor.FACTORY.createExtractors();
    }
  }
}
