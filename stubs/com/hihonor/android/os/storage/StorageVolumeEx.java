// Stand-in for the vendor framework's StorageVolumeEx (com.hihonor.android.os.storage).
package com.hihonor.android.os.storage;

import android.os.storage.StorageVolume;

public final class StorageVolumeEx {
    private StorageVolumeEx() {
    }

    public static String getPath(StorageVolume volume) {
        return volume == null ? null : volume.getPath();
    }
}
