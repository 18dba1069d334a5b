// Stand-in for the vendor UI kit's marker of framework-compat interfaces
// (com.hihonor.uikit.hnmagicsystem.compatibility.ICompat).
package com.hihonor.uikit.hnmagicsystem.compatibility;

public interface ICompat {
}
