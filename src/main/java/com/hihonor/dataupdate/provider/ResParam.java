/*
 * Adds no members; every field and method comes from RegisterInfo.ResRegister.
 */
package com.hihonor.dataupdate.provider;

import com.hihonor.dataupdate.param.RegisterInfo;

public class ResParam extends RegisterInfo.ResRegister {
}
