// Stand-in for the analytics SDK's kinds of automatically collected events
// (com.hihonor.hianalytics.global). The tree passes the type through and names no kind, so none
// is listed (plain stand-in).
package com.hihonor.hianalytics.global;

public enum AutoCollectEventType {
}
