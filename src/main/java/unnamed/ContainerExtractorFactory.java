/*
 * Supplies the extractors for one container format chosen at construction. createExtractors calls
 * FragmentedMp4Extractor.a for type 0 and MatroskaExtractor.a for type 1, passing each the stored
 * data source.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.ts.TsExtractor;

public final class ContainerExtractorFactory implements ExtractorsFactory {
    public final int extractorType;
    public final SubtitleExtractor.ExtractorDataSource dataSource;

    public ContainerExtractorFactory(SubtitleExtractor.ExtractorDataSource dataSource, int i) {
        this.extractorType = i;
        this.dataSource = dataSource;
    }

    @Override
    public final Extractor[] createExtractors() {
        int i = this.extractorType;
        SubtitleExtractor.ExtractorDataSource extractorDataSource = this.dataSource;
        switch (i) {
            case 0:
                return FragmentedMp4Extractor.a(extractorDataSource);
            case 1:
                return MatroskaExtractor.a(extractorDataSource);
            // Any other type value, including a negative one, falls through to TsExtractor.b.
            default:
                return TsExtractor.b(extractorDataSource);
        }
    }
}
