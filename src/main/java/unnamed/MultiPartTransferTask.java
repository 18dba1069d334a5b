/*
 * Callable whose type field picks one of five static calls, with the three object fields reused
 * under a different meaning for each type. The first two constructors leave type to the caller and
 * differ in whether param must be a String or any object; the third fixes type 2 for a multipart
 * client call. Each case casts the fields to what its call needs, so a mismatch throws
 * ClassCastException only when call runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsFileInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MultiPartTransferTask implements Callable {
    public final int type;
    public final Object target;
    public final Object extra;
    public final Object param;

    /**
     * param receives a String here, which suits types 0, 1 and 3, whose cases read param as a
     * String.
     */
    public MultiPartTransferTask(int i, String str, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
        this.param = str;
    }

    public MultiPartTransferTask(Object obj, int i, Object obj2, Object obj3) {
        this.type = i;
        this.target = obj;
        this.param = obj2;
        this.extra = obj3;
    }

    public MultiPartTransferTask(String str, ObsFileInfo obsFileInfo, MultiPartTransferConfig multiPartTransferConfig) {
        this.type = 2;
        this.param = str;
        this.target = obsFileInfo;
        this.extra = multiPartTransferConfig;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                Context context = (Context) this.target;
                return TransferHelper.processFile(context, (String) this.param, (String) this.extra);
            // Type 1 takes its InputStream from extra and its String from param, so the String
            // sits in param for both types 0 and 1.
            case 1:
                Context context2 = (Context) this.target;
                return TransferHelper.processStream(context2, (InputStream) this.extra, (String) this.param);
            case 2:
                return MultipartTransferClient.b((String) this.param, (ObsFileInfo) this.target, (MultiPartTransferConfig) this.extra);
            case 3:
                MediaHelper mediaHelper = (MediaHelper) this.target;
                ArrayList arrayList = (ArrayList) this.extra;
                String str = (String) this.param;
                return MediaHelper.processItems(mediaHelper, arrayList, str);
            default:
                // Every type other than 0 to 3 lands here; param must be a Point, so this case
                // needs the second constructor, since the first only puts a String in param.
                Display display = (Display) this.target;
                Point point = (Point) this.param;
                yads.fr2 helper = (yads.fr2) this.extra;
                return yads.fr2.a(display, point, helper);
        }
    }
}
