/*
 * Exposes update parameters to other apps as a read-only content provider with two query paths,
 * one for configuration parameters and one for resource parameters. onCreate fetches a
 * QueryUpdateParamInterface implementation through ReflectUtil and registers both paths under an
 * authority built from the host package name. query picks a path and asks that implementation for
 * a fresh list on each call, turning it into a MatrixCursor whose columns come from the
 * RegisterKey annotations in RegisterInfo. Insert, update and delete change nothing.
 */
package com.hihonor.dataupdate.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.hihonor.dataupdate.param.RegisterInfo;
import com.hihonor.dataupdate.utils.ReflectUtil;

import java.util.List;

public final class DataUpdateProvider extends ContentProvider {
    private static final int MATCH_PARA_CODE = 1;

    private static final int MATH_RES_CODE = 2;

    /**
     * Set once in onCreate; if it stays null, query returns null for every URI.
     */
    private QueryUpdateParamInterface mCallback;

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Without a context or a query implementation, onCreate stops before registering any path
        // and reports failure.
        if (getContext() == null) {
            return false;
        }

        mCallback = ReflectUtil.getQueryImpl();
        if (mCallback == null) {
            return false;
        }
        // The authority is the host package name plus ".dataupdate.provider", and the paths
        // paraProvider and resProvider sit under it.
        String authority = getContext().getApplicationInfo().packageName + ".dataupdate.provider";
        mUriMatcher.addURI(authority, "paraProvider", MATCH_PARA_CODE);
        mUriMatcher.addURI(authority, "resProvider", MATH_RES_CODE);
        return true;
    }

    private MatrixCursor getParaCodeData() {
        String[] columnNames = RegisterInfo.getRegisterKey(RegisterInfo.ParaRegister.class);
        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        List<ParaParam> params = mCallback.getParaParam(getContext());
        // A null or empty list still yields a cursor with the seven column names and no rows, so
        // callers get an empty result rather than null.
        if (params == null || params.isEmpty()) {
            return matrixCursor;
        }
        for (ParaParam param : params) {
            if (param == null) {
                continue;
            }
            // Values follow the ParaRegister key order, because the cursor maps them to columns by
            // position, not by name.
            String[] values = {
                    param.getType(),
                    param.getSubType(),
                    param.getCfgDir(),
                    param.getVersion(),
                    param.getCompatibleVersion(),
                    param.getNeedRestart(),
                    param.getInstallLocation()
            };
            matrixCursor.addRow(values);
        }
        return matrixCursor;
    }

    private MatrixCursor getResCodeData() {
        String[] columnNames = RegisterInfo.getRegisterKey(RegisterInfo.ResRegister.class);
        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        List<ResParam> params = mCallback.getResParam(getContext());
        if (params == null || params.isEmpty()) {
            return matrixCursor;
        }
        for (ResParam param : params) {
            if (param == null) {
                continue;
            }
            // int and boolean fields go through String.valueOf, so an installTimeout of 0 becomes
            // "0" and false becomes "false".
            String[] values = {
                    param.getType(),
                    param.getBranch(),
                    param.getPresetDir(),
                    param.getCurrentVersion(),
                    param.getApkPackageName(),

                    param.getApkVersionCode(),
                    String.valueOf(param.getPeriod()),
                    String.valueOf(param.getInstallTimeout()),
                    param.getCompatibleVersion(),
                    param.getTargetVersion(),

                    param.getUpdateAction(),
                    String.valueOf(param.isVendor()),
                    String.valueOf(param.isDelete())
            };
            // The check only logs; MatrixCursor.addRow itself throws when the row width differs
            // from the column count.
            if (columnNames.length != values.length) {
                Log.e("DataUpdateApi", "value length not equal path data length");
            }
            matrixCursor.addRow(values);
        }
        return matrixCursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            return null;
        }
        if (mCallback == null) {
            return null;
        }
        Log.i("DataUpdateApi", "query uri =" + uri);
        // Unknown paths return null; projection, selection and sortOrder are ignored, so a match
        // always returns all columns and rows.
        switch (mUriMatcher.match(uri)) {
            case MATCH_PARA_CODE:
                return getParaCodeData();
            case MATH_RES_CODE:
                return getResCodeData();
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
