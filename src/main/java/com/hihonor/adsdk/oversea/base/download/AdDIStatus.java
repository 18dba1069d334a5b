/*
 * Integer status codes: -1 means none, 2002 to 2009 are download stages, 2011 to 2013 are install
 * stages, and 2100 stands outside both ranges.
 */
package com.hihonor.adsdk.oversea.base.download;

import androidx.annotation.Keep;

@Keep
public interface AdDIStatus {
    int STATUS_NONE = -1;

    int DOWNLOAD_INIT = 2002;

    int DOWNLOAD_START = 2003;

    int DOWNLOAD_RUNNING = 2004;

    int DOWNLOAD_SUCCESS = 2005;

    int DOWNLOAD_FAIL = 2006;

    int DOWNLOAD_PAUSE = 2007;

    int DOWNLOAD_CANCEL = 2008;

    int DOWNLOAD_WAIT = 2009;

    int INSTALL_RUNNING = 2011;

    int INSTALL_SUCCESS = 2012;

    int INSTALL_FAIL = 2013;

    int HAS_INSTALL_SUCCESS = 2100;
}
