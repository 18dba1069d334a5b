/*
 * Builds an argument list from single items plus spread inputs, then copies the list into an
 * array. The size() method lets callers size that array before they call toArray.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList
{
    private final ArrayList<Object> items;

    public SpreadList(int capacity)
    {
        items = new ArrayList<>(capacity);
    }

    public void add(Object item)
    {
        items.add(item);
    }

    /**
     * A null input adds nothing. For example, add("a") followed by addSpread(new
     * Object[]{"b","c"}) leaves size 3. Primitive arrays are not Object[], so they reach the
     * exception.
     */
    public void addSpread(Object input)
    {
        if (input == null)
        {
            return;
        }

        ArrayList<Object> list = this.items;

        if (input instanceof Object[])
        {
            Object[] arr = (Object[])input;

            if (arr.length > 0)
            {
                // Grows the list once to its final size, so copying the array needs no repeated
                // regrowth. An empty array skips this step.
                list.ensureCapacity(list.size() + arr.length);

                Collections.addAll(list, (Object[])input);
            }
        }
        else if (input instanceof Collection)
        {
            list.addAll((Collection<?>)input);
        }
        else if (input instanceof Iterable)
        {
            for (Object o : (Iterable<?>)input)
            {
                list.add(o);
            }
        }
        else if (input instanceof Iterator)
        {
            Iterator<?> iterator = (Iterator<?>)input;
            while (iterator.hasNext())
            {
                list.add(iterator.next());
            }
        }
        else
        {
            throw new UnsupportedOperationException("Don't know how to spread " + input.getClass());
        }
    }

    public int size()
    {
        return items.size();
    }

    /**
     * ArrayList.toArray fills the given array when it is large enough and otherwise allocates a
     * new array of the same runtime type.
     */
    public Object[] toArray(Object[] array)
    {
        return items.toArray(array);
    }
}
