package unnamed;

import android.text.TextUtils;

import java.util.UUID;

/**
 * The desktop module's machine id: read from SpUtils (where the login and socket code read it) or,
 * on the first run, made once as a random UUID and stored there.
 */
public final class MachineIdManager {
    private static final MachineIdManager INSTANCE = new MachineIdManager();

    private String mMachineID;

    private MachineIdManager() {
    }

    public static MachineIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initMachineIdInternal() {
        String stored = SpUtils.getMachineID();
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString();
            SpUtils.setMachineID(stored);
        }
        mMachineID = stored;
    }

    public synchronized String getmMachineID() {
        return mMachineID;
    }
}
