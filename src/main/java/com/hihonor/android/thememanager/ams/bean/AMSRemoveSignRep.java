/*
 * Response to a remove-sign call. It carries only the errorCode, errorMessage and jsonResult
 * fields inherited from AMSBaseRep.
 */
package com.hihonor.android.thememanager.ams.bean;

public class AMSRemoveSignRep extends AMSBaseRep {
}
