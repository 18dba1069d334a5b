package unnamed;

/**
 * 进度条
 *
 */
public interface ProgressControl {
    /**
     * 获取进度
     */
    float getProgress();

    /**
     * 设置进度
     */
    void setProgress(float progress);
}
