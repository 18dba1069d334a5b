/*
 * Class loader for fastjson-related code. A fixed set of JSON classes is registered by name when
 * the class initializes and is returned directly from loadClass, while every other name goes
 * through normal parent-first delegation. defineClassPublic turns caller-supplied bytecode into
 * classes under this loader, all sharing this class's protection domain. isExternalClass tells
 * whether a class's loader lies outside this loader's parent chain. The no-argument constructor
 * picks a parent that can load JsonUtils.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.JSONPathException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;

public class WhitelistClassLoader extends ClassLoader {
    /**
     * Captured once in the static block and reused for every class defined through
     * defineClassPublic.
     */
    private static ProtectionDomain protectionDomain;
    /**
     * Maps fully qualified class names to the whitelisted classes. It is filled only in the static
     * block and read by loadClass.
     */
    private static HashMap classesByName = new HashMap();

    public WhitelistClassLoader(ClassLoader classLoader) {
        super(classLoader);
    }

    static {
        // Read through doPrivileged so the permission check stops at this class rather than at
        // whichever caller triggers class initialization.
        protectionDomain = (ProtectionDomain) AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                return WhitelistClassLoader.class.getProtectionDomain();
            }
        });
        Class[] classes = {JsonUtils.class,
                JSONObject.class,
                JSONArray.class,
                JSONPath.class,
                JsonSerializable2.class,
                JSONException.class,
                JSONPathException.class,
                JsonTypeAdapter.class,
                JsonWritable.class,
                JsonTypeSupport.class,
                TypeResolver.class,
                FieldAccessor.class,
                TypeConverter.class,
                ClassLookup.class,
                ValueHolder.class,
                ParameterizedTypeImpl.class,
                SerializerConfig.class,
                ObjectWriter.class,
                AsmObjectSerializer.class,
                WriterSupport.class,
                BeanInfo.class,
                SerializeContext.class,
                JsonOutputWriter.class,
                ActionFilter.class,
                StringFilters.class,
                StringPredicate2.class,
                Processor.class,
                ThreadLocalWriter2.class,
                ThreadLocalWriter.class,
                StringProcessor.class,
                ThreeArgPredicate.class,
                RequestFilter.class,
                ObjectProcessor.class,
                SerializerFeature.class,
                TypeWriter.class,
                PathNode.class,
                WriterContext.class,
                SerializerHelper.class,
                ReflectionSupport.class,
                DefaultJsonParser.class,
                JsonLexer.class,
                LexerSupport.class,
                PathNode2.class,
                TokenReader.class,
                StringInterner.class,
                Feature.class,
                ParserContext.class,
                ParserSupport.class,
                ArrayCodec.class,
                JsonDeserializer2.class,
                ExtraProcessor.class,
                ExtraTypeProvider.class,
                ExtraNameProvider.class,
                CollectionCodec.class,
                FieldInfoHolder.class,
                DeserializerSupport.class};

        // Keys come from getName, so nested classes are stored under binary names with a dollar
        // sign, which are the names loadClass receives.
        for (int i = 0; i < classes.length; i++) {
            Class class2 = classes[i];
            classesByName.put(class2.getName(), class2);
        }
    }

    public WhitelistClassLoader() throws ClassNotFoundException {
        super(getOtherClassLoader());
    }

    /**
     * Prefers the thread's context loader, but only if that loader can load JsonUtils. Otherwise,
     * including when the context loader is null, it falls back to the loader that defined
     * JsonUtils.
     */
    private static ClassLoader getOtherClassLoader() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null) {
            try {
                classLoader.loadClass(JsonUtils.class.getName());
                return classLoader;
            } catch (ClassNotFoundException ignored) {
                // fall back to the loader of the JSON classes
            }
        }

        return JsonUtils.class.getClassLoader();
    }

    public Class<?> defineClassPublic(String className, byte[] classRep, int offset, int length) throws ClassFormatError {
        return this.defineClass(className, classRep, offset, length, protectionDomain);
    }

    /**
     * A null loader means the bootstrap loader, which is treated as internal. Otherwise the class
     * counts as external only when its loader is neither this loader nor any ancestor; for
     * example, a loader in a sibling branch gives true.
     */
    public boolean isExternalClass(Class<?> clazz) {
        ClassLoader loader = this;
        ClassLoader otherLoader = clazz.getClassLoader();
        if (otherLoader == null) {
            return false;
        } else {
            while (loader != null) {
                if (loader == otherLoader) {
                    return false;
                }

                loader = loader.getParent();
            }

            return true;
        }
    }

    protected final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Whitelisted names resolve to the classes registered above.
        Class<?> clazz = (Class<?>) classesByName.get(name);
        return clazz != null ? clazz : super.loadClass(name, resolve);
    }
}
