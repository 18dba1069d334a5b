/*
 * Presenter linking a ThemeDataLoader model to a ThemeDataCallback view: setModel registers itself
 * as the loader's callback, loadData forwards the intent, and success or failure is relayed to the
 * view.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.common.ThemeInfo;

public class RecommendDataPresenter implements ThemeDataLoader.ThemeLoadCallback {
    private ThemeDataLoader model;
    private final ThemeDataCallback view;

    public RecommendDataPresenter(ThemeDataCallback themeDataCallback) {
        this.view = themeDataCallback;
    }

    @Override
    public void loadDataFailed() {
        this.view.getDataFailed();
    }

    @Override
    public void loadDataSuccess(ThemeInfo themeInfo) {
        this.view.showData(themeInfo);
    }

    public void loadData(Intent intent) {
        ThemeDataLoader themeDataLoader = this.model;
        // Before setModel is called, loadData does nothing and the view gets no callback.
        if (themeDataLoader != null) {
            themeDataLoader.loadData(intent);
        }
    }

    public void setModel(ThemeDataLoader themeDataLoader) {
        this.model = themeDataLoader;
        themeDataLoader.setCallback(this);
    }
}
