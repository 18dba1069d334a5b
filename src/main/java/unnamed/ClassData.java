/*
 * Immutable holder that keeps a class's protobuf message together with the name resolver, metadata
 * version and source element needed to read it. The constructor rejects a null argument through
 * Intrinsics.checkNotNullParameter before any field is set. The componentN accessors return the
 * fields in a fixed order for destructuring. Equality, hashing and the text form are all built
 * from these four fields.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassData {
   @NotNull
   private final ProtoBuf$Class classProto;
   @NotNull
   private final NameResolver nameResolver;
   @NotNull
   private final MetadataVersion metadataVersion;
   @NotNull
   private final SourceElement sourceElement;

   /**
    * Parameter order differs from field order: nameResolver comes first here and in component1,
    * classProto second.
    */
   public ClassData(@NotNull NameResolver nameResolver, @NotNull ProtoBuf$Class classProto, @NotNull MetadataVersion metadataVersion, @NotNull SourceElement sourceElement) {
      Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
      Intrinsics.checkNotNullParameter(classProto, "classProto");
      Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
      Intrinsics.checkNotNullParameter(sourceElement, "sourceElement");
      this.nameResolver = nameResolver;
      this.classProto = classProto;
      this.metadataVersion = metadataVersion;
      this.sourceElement = sourceElement;
   }

   @NotNull
   public final NameResolver component1() {
      return this.nameResolver;
   }

   @NotNull
   public final ProtoBuf$Class component2() {
      return this.classProto;
   }

   @NotNull
   public final MetadataVersion component3() {
      return this.metadataVersion;
   }

   @NotNull
   public final SourceElement component4() {
      return this.sourceElement;
   }

   /**
    * A same-reference call returns true at once. A null or non-ClassData argument fails the
    * instanceof test. Otherwise the fields are compared in order and the first mismatch returns
    * false.
    */
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (!(other instanceof ClassData)) {
            return false;
         }

         ClassData that = (ClassData)other;
         if (!Intrinsics.areEqual((Object)this.nameResolver, (Object)that.nameResolver)) {
            return false;
         }

         if (!Intrinsics.areEqual((Object)this.classProto, (Object)that.classProto)) {
            return false;
         }

         if (!Intrinsics.areEqual((Object)this.metadataVersion, (Object)that.metadataVersion)) {
            return false;
         }

         if (!Intrinsics.areEqual((Object)this.sourceElement, (Object)that.sourceElement)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Folds the four field hashes with multiplier 31, wrapping on int overflow; hashes 1, 2, 3, 4
    * give (1*31+2)=33, then 33*31+3=1026, then 1026*31+4=31810.
    */
   public int hashCode() {
      return ((this.nameResolver.hashCode() * 31 + this.classProto.hashCode()) * 31 + this.metadataVersion.hashCode()) * 31 + this.sourceElement.hashCode();
   }

   /**
    * Produces text like ClassData(nameResolver=…, classProto=…, metadataVersion=…,
    * sourceElement=…), with each part built from that field's own toString.
    */
   @NotNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ClassData(nameResolver=");
      builder.append(this.nameResolver);
      builder.append(", classProto=");
      builder.append(this.classProto);
      builder.append(", metadataVersion=");
      builder.append(this.metadataVersion);
      builder.append(", sourceElement=");
      builder.append(this.sourceElement);
      builder.append(')');
      return builder.toString();
   }
}
