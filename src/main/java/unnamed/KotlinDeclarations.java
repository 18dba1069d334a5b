package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Functions, properties and type aliases of a declaration container.
 */
public interface KotlinDeclarations {
    /**
     * Annotated not-null, so a container without declarations gives empty lists.
     */
    @NotNull List<KotlinPropertyProto> getProperties();

    @NotNull List<KotlinFunctionProto> getFunctions();

    @NotNull List<KotlinTypeAliasProto> getTypeAliases();
}
