/*
 * Checks that all three arguments are non-null and throws NullPointerException if one is not. It
 * then converts the class descriptor to its internal name and asks signatureInfo to build the
 * signature from that name and jvmDescriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JvmSignatureKt {
   @NotNull
   public static final String signature(@NotNull SignatureInfo signatureInfo, @NotNull ClassDescriptor classDescriptor, @NotNull String jvmDescriptor) {
      Intrinsics.checkNotNullParameter(signatureInfo, "<this>");
      Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
      Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
      return signatureInfo.signature(InternalNameMapper.getInternalName(classDescriptor), jvmDescriptor);
   }
}
