// Stand-in for the account app's API provider (package com.hihonor.id, authority
// com.hihonor.id.api.provider): the account app is not on this host. Its has_login query answers
// whether the account app's user is signed in (column hasLogin, 1 or 0), from the state of the
// account app's sign-in stand-in (unnamed.SignInHelper). Tests register it where the app looks it up.
package accountapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import unnamed.SignInHelper;

public class AccountApiProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.id.api.provider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"has_login".equals(uri.getLastPathSegment())) {
            return null;
        }
        boolean[] signedIn = new boolean[1];
        SignInHelper.isLoginWithWhiteList(getContext(), isLogin -> signedIn[0] = isLogin);
        MatrixCursor cursor = new MatrixCursor(new String[] {"hasLogin"});
        cursor.addRow(new Object[] {signedIn[0] ? 1 : 0});
        return cursor;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
