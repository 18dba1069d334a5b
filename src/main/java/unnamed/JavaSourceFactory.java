package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton factory that wraps a JavaElement in a JavaSourceElement; every such source reports
 * PSINode.NO_SOURCE_FILE as its containing file.
 */
public final class JavaSourceFactory implements SourceFactory {
   @NotNull
   public static final JavaSourceFactory INSTANCE;

   @Override
   @NotNull
   public JavaSourceFile source(@NotNull JavaElement javaElement) {
      Intrinsics.checkNotNullParameter(javaElement, "javaElement");
      // The argument is cast to AbstractCallback, so a JavaElement of any other type throws
      // ClassCastException here.
      return new JavaSourceFactory.JavaSourceElement((AbstractCallback)javaElement);
   }

   private JavaSourceFactory() {
   }

   static {
      JavaSourceFactory instance = new JavaSourceFactory();
      INSTANCE = instance;
   }

   public static final class JavaSourceElement implements JavaSourceFile {
      @NotNull
      private final AbstractCallback javaElement;

      @Override
      @NotNull
      public AbstractCallback getJavaElement() {
         return this.javaElement;
      }

      public JavaSourceElement(@NotNull AbstractCallback javaElement) {
         super();
         Intrinsics.checkNotNullParameter(javaElement, "javaElement");
         this.javaElement = javaElement;
      }

      @Override
      @NotNull
      public PSINode getContainingFile() {
         // Every element gets this shared marker, and the following check throws if the constant
         // is null.
         PSINode sourceFile = PSINode.NO_SOURCE_FILE;
         Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
         return sourceFile;
      }

      @Override
      @NotNull
      public String toString() {
         // Produces the nested class's fully qualified name, then ": ", then the wrapped element's
         // own toString output.
         StringBuilder builder = (new StringBuilder()).append(JavaSourceElement.class.getName()).append(": ");
         AbstractCallback element = this.getJavaElement();
         return builder.append(element).toString();
      }
   }
}
