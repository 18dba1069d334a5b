/*
 * Declaration contract for a package fragment: it reports its qualified name, fragments, member
 * scope and owning module, and narrows inherited getters with nullability, leaving only
 * getContainingDeclaration marked nullable.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PackageFragmentDescriptor extends Declaration2 {
    @Override
    Object accept(DescriptorVisitor descriptorVisitor, Object data);

    @Override
    @NotNull
    Annotations getAnnotations();

    @Override
    @Nullable
    Declaration2 getContainingDeclaration();

    @NotNull
    FqName getFqName();

    @NotNull
    List<PackageFragment2> getFragments();

    @NotNull
    MemberScope getMemberScope();

    @NotNull
    ModuleDescriptor getModule();

    @Override
    @NotNull
    Identifier getName();

    @Override
    @NotNull
    Declaration2 getOriginal();

    boolean isEmpty();
}
