// Stand-in for the vendor UI kit's compatibility marker interface (com.hihonor.uikit.hnmagicsystem,
// no registry serves it).
package com.hihonor.uikit.hnmagicsystem.compatibility;

public interface ICompat {
}
