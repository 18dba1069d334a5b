/*
 * Kotlin function that casts its argument to Annotated and returns
 * CompactModifiers.shortNamesInTypes of it; INSTANCE is a shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ShortNamesMapper implements Function1
{
    public static final ShortNamesMapper INSTANCE = new ShortNamesMapper();

    public ShortNamesMapper()
    {

    }

    @Override
    public Object invoke(Object options)
    {
        return CompactModifiers.shortNamesInTypes((Annotated) options);
    }
}
