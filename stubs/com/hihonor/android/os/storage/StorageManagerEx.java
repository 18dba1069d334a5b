// Stand-in for the vendor framework's StorageManagerEx (com.hihonor.android.os.storage): the hidden
// StorageManager volume queries.
package com.hihonor.android.os.storage;

import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import java.io.File;

public final class StorageManagerEx {
    private StorageManagerEx() {
    }

    public static StorageVolume[] getVolumeList(StorageManager sm) {
        return sm == null ? new StorageVolume[0] : sm.getVolumeList();
    }

    public static String getVolumeState(StorageManager sm, String path) {
        if (path == null) {
            return Environment.MEDIA_UNKNOWN;
        }
        return Environment.getExternalStorageState(new File(path));
    }
}
