/*
 * Source of iy4 subscriber info, looked up by subscriber class.
 */
package unnamed;

public interface jy4 {
    iy4 getSubscriberInfo(Class<?> subscriberClass);
}
