/*
 * Adapts one reflected field to the descriptor interface, answering every query from the stored
 * Field at call time instead of caching results.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

// Wraps a java.lang.reflect.Field as an AnnotatedFieldDescriptor.
// hasConstantNotNullInitializer is always false; isEnumEntry checks Field.isEnumConstant().
public final class JavaFieldWrapper extends JavaMemberBase implements AnnotatedFieldDescriptor {
    
    @NotNull
    private final Field member;
    
    public JavaFieldWrapper(@NotNull
    Field member) {
        super();
        this.member = member;
    }
    
    @Override
    @NotNull
    public Field getMember() {
        return member;
    }
    
    @Override
    public boolean getHasConstantNotNullInitializer() {
        return false;
    }
    
    @Override
    @NotNull
    public ReflectJavaType getType() {
        // getGenericType keeps type arguments, so a field declared List<String> yields that
        // parameterized type rather than the raw List.
        Type genericType = getMember().getGenericType();
        return ReflectJavaType.Factory.create(genericType);
    }
    
    @Override
    public boolean isEnumEntry() {
        return getMember().isEnumConstant();
    }
}
