/*
 * Holds the JSON mapping metadata gathered for one bean class: its annotation, type name, alias,
 * feature flags and separate field lists for writing and reading. The constructor only stores its
 * arguments, and features is the one field that stays non-final, so it can change after
 * construction.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONType;

public class BeanInfo {

    protected final Class<?>                beanClass;

    protected final JSONType                jsonType;

    protected final String                  typeName;

    protected final String                  alias;

    protected int                           features;

    protected final BeanFieldInfo[]         serializers;

    protected final BeanFieldInfo[]         deserializers;

    public BeanInfo(Class<?> beanClass,
                    JSONType jsonType,
                    String typeName,
                    String alias,
                    int features,
                    BeanFieldInfo[] serializers,
                    BeanFieldInfo[] deserializers){
        this.beanClass = beanClass;
        this.jsonType = jsonType;
        this.typeName = typeName;
        this.alias = alias;
        this.features = features;
        this.serializers = serializers;
        this.deserializers = deserializers;
    }

}
