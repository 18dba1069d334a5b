package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.common.FontInfo;

/**
 * Joins a font preview screen (FontDataCallback) to its data (FontModel): loadData asks the model,
 * and the model's answer goes to the screen, the loaded font to showData and a failure to
 * getDataFailed.
 */
public class FontDetailLoader implements FontModel.Callback2 {
    private final FontDataCallback view;

    private final FontModel model;

    public FontDetailLoader(FontDataCallback view, FontModel model) {
        this.view = view;
        this.model = model;
    }

    public void loadData(Intent intent) {
        model.setCallback(this);
        model.loadData(intent);
    }

    @Override
    public void loadDataFailed() {
        view.getDataFailed();
    }

    @Override
    public void loadDataSuccess(FontInfo fontInfo) {
        view.showData(fontInfo);
    }
}
