/*
 * Source element that exposes its Java model element and a non-null containing file.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface JavaSourceFile extends SourceElement {
    @NotNull
    JavaModelElement getJavaElement();

    @Override
    @NotNull
    ContainingFile getContainingFile();
}
