/*
 * Describes a type parameter: its index, name, list of upper bounds, variance, and reified and
 * captured flags. It also provides the annotations, source, default type, type constructor and
 * containing declaration shared with other descriptors. Several getOriginal variants return the
 * original descriptor at different declared types.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeParamDescriptor extends CallableDescriptor2, TypeParamMarker {

    @Override
    Object accept(DescriptorVisitor visitor, Object data);

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    @NotNull
    Declaration2 getContainingDeclaration_2();

    @Override
    @NotNull
    KotlinType2 getDefaultType();

    int getIndex();

    @Override
    @NotNull
    Identifier getName();

    @NotNull
    TypeParamDescriptor getOriginal_3();

    @Override
    @NotNull
    Declaration2 getOriginal_2();

    @Override
    @NotNull
    CallableDescriptor2 getOriginal();

    @Override
    @NotNull
    SourceElement getSource();

    @NotNull
    StorageManager getStorageManager();

    @Override
    @NotNull
    TypeConstructor getTypeConstructor();

    /**
     * A list, so one parameter can carry several bounds.
     */
    @NotNull
    List<KotlinType> getUpperBounds();

    @NotNull
    Variance getVariance();

    boolean isCapturedFromOuterDeclaration();

    boolean isReified();
}
