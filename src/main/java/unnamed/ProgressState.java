/*
 * Mutable holder of a progress percentage; setPercent stores any int without range checks.
 */
package unnamed;

/**
 * 进度状态模型，以百分比表示当前进度
 */
public class ProgressState {

    /** 当前进度百分比 */
    private int percent;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
