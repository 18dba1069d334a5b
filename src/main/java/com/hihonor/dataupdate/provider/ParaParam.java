/*
 * Configuration parameter row returned by a query implementation, with ParaRegister's fields
 * unchanged.
 */
package com.hihonor.dataupdate.provider;

import com.hihonor.dataupdate.param.RegisterInfo;

public class ParaParam extends RegisterInfo.ParaRegister {
}
