// Stand-in for PowerKit's PowerUsageState record (com.hihonor.android.powerkit.adapter, served by no registry):
// a type only; the PowerKit service is not on this host, so no such record is ever returned.
package com.hihonor.android.powerkit.adapter;

public class PowerUsageState {
}
