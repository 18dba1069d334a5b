/*
 * Supplies the configuration and resource parameter lists that the content provider turns into
 * query results.
 */
package com.hihonor.dataupdate.provider;

import android.content.Context;

import java.util.List;

public interface QueryUpdateParamInterface {
    List<ParaParam> getParaParam(Context context);

    List<ResParam> getResParam(Context context);
}
