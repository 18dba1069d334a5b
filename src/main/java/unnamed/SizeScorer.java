/*
 * Scores a candidate size against the preview as the product of how closely each side matches and
 * the cube of how closely the aspect ratios match, so aspect mismatch weighs most. absRatio folds
 * a ratio onto values of at least 1, so 0.5 and 2 score alike.
 */
package unnamed;

import android.graphics.Rect;

/**
 * 接近预览尺寸，宽高比适配接近
 */
public class SizeScorer extends SizeCalculator {

    private static float absRatio(float value) {
        return value < 1f ? 1f / value : value;
    }

    @Override
    protected final float computeScore(SizeInfo previewSizeInfo, SizeInfo currentSizeInfo) {
        // A preview without positive sides scores 0. For example, 1920x1080 against 1280x720 gives
        // side scores of 0.667 each (size 0.444) and a ratio score of 1, for a total of 0.444.
        if (previewSizeInfo.width > 0 && previewSizeInfo.height > 0) {
            float widthScore = 1 / absRatio(1f * previewSizeInfo.width / currentSizeInfo.width);
            float heightScore = 1 / absRatio(1f * previewSizeInfo.height / currentSizeInfo.height);
            //尺寸占比
            float sizePercentScore = heightScore * widthScore;

            float previewRatio = previewSizeInfo.width * 1f / previewSizeInfo.height;
            float currentRatio = currentSizeInfo.width * 1f / currentSizeInfo.height;

            //宽高比
            float ratioScore = 1f / absRatio(previewRatio / currentRatio);
            ratioScore = ratioScore * ratioScore * ratioScore * sizePercentScore;

            return ratioScore;
        } else {
            return 0;
        }
    }

    @Override
    public Rect scalePreview(SizeInfo previewSizeInfo, SizeInfo previewViewSizeInfo) {
        return new Rect(0, 0, previewViewSizeInfo.width, previewViewSizeInfo.height);
    }
}
