package unnamed;

import org.jetbrains.annotations.NotNull;

public final class JvmSignatureKt {
   /**
    * All three arguments are null-checked before use. The signature combines the class's internal
    * name with the given descriptor.
    */
   @NotNull
   public static final String signature(@NotNull SignatureInfo signatureInfo, @NotNull ClassDescriptor classDescriptor, @NotNull String jvmDescriptor) {
      KotlinIntrinsics.checkNotNullParameter(signatureInfo, "<this>");
      KotlinIntrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
      KotlinIntrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
      return signatureInfo.signature(InternalNameMapper.getInternalName(classDescriptor), jvmDescriptor);
   }
}
