/*
 * Provider that, on each get, pulls a set from the set provider and returns what the mapper builds
 * from it.
 */
package unnamed;

import java.util.Set;

public final class MappedSetFactory implements Provider2
{
    private final ComponentContext mapper;
    private final Provider4 setProvider;

    private MappedSetFactory(ComponentContext present, Provider4 provider)
    {
        mapper = present;
        setProvider = provider;
    }

    public static MappedSetFactory create(ComponentContext mapperFactory, Provider4 mappedSetProvider)
    {
        return new MappedSetFactory(mapperFactory, mappedSetProvider);
    }

    @Override
    public final Object get()
    {
        // The set provider must be a SetProvider6; any other type fails here with
        // ClassCastException.
        Set set = ((SetProvider6)setProvider).get();
        return mapper.fromSet(set);
    }
}
