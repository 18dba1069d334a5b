package unnamed;

import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;

import java.io.File;
import java.util.function.Consumer;

import okhttp3.MultipartBody;

/**
 * An item handed to its owner, chosen by kind: 3 adds a file part to an upload's multipart body,
 * 6 updates the my-creation list with a pushed template. The target and the item must match the
 * classes of their kind, or the cast throws.
 */
public final class ColorMapConsumer implements Consumer {
    private final Object target;

    private final int kind;

    public ColorMapConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        if (kind == 3) {
            HttpUtils.addFilePart((MultipartBody.Builder) target, (File) item);
        } else if (kind == 6) {
            MyCreationFragment.updateTemplateItem((MyCreationFragment) target, (TemplateInfo) item);
        }
    }
}
