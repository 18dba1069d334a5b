/*
 * writeChar stores the context and character in per-thread slots, calls the abstract writeBefore
 * hook, clears the context slot and returns whatever character the slot then holds.
 */
package unnamed;

public abstract class ThreadLocalWriter implements ActionFilter {
    private static final ThreadLocal<SerializeContext> currentContext = new ThreadLocal();
    private static final ThreadLocal<Character> currentChar = new ThreadLocal();

    // 在 writeBefore 执行期间通过线程局部变量提供上下文和字符，返回可能被修改后的字符
    final char writeChar(SerializeContext serializeContext, Object obj, char ch) {
        currentContext.set(serializeContext);
        currentChar.set(ch);

        writeBefore(obj);

        currentContext.set(null);

        return ((Character) currentChar.get()).charValue();
    }

    public abstract void writeBefore(Object obj);
}
