package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Method;

/**
 * Ties an observer to a message type and a tag. Only the tag's hash code is kept, not the object
 * itself.
 */
public class MessageDispatcher<T> {
    private final long tagHash;
    public final Class<T> messageClass;
    public final WebConnectorResponseObserver<T> observer;
    public final short messageType;

    public MessageDispatcher(@NonNull Object tag, @NonNull short messageType, @NonNull WebConnectorResponseObserver<T> observer) {
        this.tagHash = tag.hashCode();
        this.messageType = messageType;
        this.observer = observer;
        this.messageClass = getSuperclassParameter(observer.getClass());
    }

    /**
     * Returns the parameter type of the observer's own public onMessage, or null if none exists.
     * The compiler's generic bridge (taking Object) is skipped: a body can't be read into Object.
     */
    private Class<T> getSuperclassParameter(Class<?> observerClass) {
        for (Method method : observerClass.getMethods()) {
            if (method.getName().equals("onMessage") && !method.isBridge()) {
                try {
                    return (Class<T>) method.getParameterTypes()[0];
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e("MessageDispatcher", "getSuperclassParameter err = " + e);
                }
            }
        }
        return null;
    }

    /**
     * Compares hash codes only, so two distinct tags with equal hashes both match.
     */
    public boolean equalsTag(Object tag) {
        return this.tagHash == tag.hashCode();
    }
}
