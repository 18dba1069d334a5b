/*
 * Uses a ContentProvider purely as a startup hook. Android creates registered providers and calls
 * onCreate when the app process starts, before Application.onCreate. onCreate logs and runs the
 * two adapter registrations, then returns true so Android treats the provider as loaded. Every
 * data operation is an inert stub: delete and update report zero rows, insert and query return
 * null, and getType returns an empty string.
 */
package com.hihonor.adsdk.oversea.adapter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.admob.AdmobAdapterRegister;
import com.hihonor.adsdk.oversea.adapter.yandex.YandexAdapterRegister;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Third-party adaptation capability provider
 */
public class ThirdAdapterProvider extends ContentProvider {
    private static final String TAG = "ThirdAdapterProvider";

    @Override
    public boolean onCreate() {
        Logger2.info(TAG, "onCreate");
        // AdMob registration runs before Yandex; both happen once per process, when the provider
        // is created.
        AdmobAdapterRegister.registerTtAdapter();
        YandexAdapterRegister.registerAdapter();
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
