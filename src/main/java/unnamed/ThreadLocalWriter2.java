/*
 * Publishes a serializer and a char in per-thread slots around writeAfter, then returns the char
 * as the subclass left it.
 */
package unnamed;

public abstract class ThreadLocalWriter2 implements ActionFilter {

    private static final ThreadLocal<SerializeContext> currentWriter = new ThreadLocal<>();
    private static final ThreadLocal<Character> currentChar = new ThreadLocal<>();

    final char writeChar(SerializeContext serializer,
            Object object, char c) {
        currentWriter.set(serializer);
        currentChar.set(c);

        writeAfter(object);

        // Only the writer slot is reset here; the char is read back afterwards.
        currentWriter.set(null);

        return currentChar.get();
    }

    public abstract void writeAfter(Object object);

}
