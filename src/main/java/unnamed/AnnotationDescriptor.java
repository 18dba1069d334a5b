/*
 * Narrows an annotation contract to non-null value arguments, source and type, plus a possibly
 * null FqName and a boolean query isIdeExternalAnnotation.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnnotationDescriptor extends AnnotationDescriptor2 {

    @Override
    @NotNull
    public Map getAllValueArguments();

    @Override
    @Nullable
    public FqName getFqName();

    @Override
    @NotNull
    public SourceElement getSource();

    @Override
    @NotNull
    public KotlinType getType();

    boolean isIdeExternalAnnotation();
}
