package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.NetDialogFragment;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.common.SystemParamManager;

import java.io.Serializable;
import java.util.List;

/**
 * One class serves many callback interfaces. Each method casts owner, payload and extra to the
 * types its own interface expects. An instance only works through the interface that matches the
 * values it was built with, and a mismatch fails with ClassCastException when the callback fires,
 * not at construction. The callbacks that nothing of the tree builds it for stand in
 * BoundCallbackOtherCases.
 */
public final class BoundCallback implements SystemParamManager.ParamPreparedCallback {
    public final int mode;
    public final Object owner;
    public final int requestCode;
    public final Object payload;
    public final Object extra;

    /**
     * This constructor takes requestCode first. The next one takes owner first and mode last, so
     * swapped arguments still compile.
     */
    public BoundCallback(int requestCode, int mode, Object owner, Object payload, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.requestCode = requestCode;
        this.payload = payload;
        this.extra = extra;
    }

    public BoundCallback(Object owner, Serializable payload, int requestCode, Serializable extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.requestCode = requestCode;
        this.extra = extra;
    }

    /**
     * The mode is fixed at 3. Only invoke reads mode, and it treats 3 like any value other than 1.
     */
    public BoundCallback(String payload, FragmentActivity owner, NetDialogListener extra, int requestCode) {
        this.mode = 3;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
        this.requestCode = requestCode;
    }

    @Override
    public void onParamPrepared(List list) {
        NetDialogFragment.onSupportOnlineChecked((String) this.payload, (FragmentActivity) this.owner, (NetDialogListener) this.extra, this.requestCode, list);
    }
}
