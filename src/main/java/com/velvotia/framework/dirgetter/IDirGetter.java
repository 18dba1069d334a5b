package com.velvotia.framework.dirgetter;

import android.content.Context;

import java.io.File;

/**
 * Gives the private directory that the framework keeps its files under.
 */
public interface IDirGetter {
    File getDir(Context context, String privatePath);
}
