/*
 * Consumer that, given an AppEventListener, calls onAppEvent with the stored name and data; the
 * constructor takes the name first, then the data.
 */
package unnamed;

final class AppEventForwarder implements ObjectConsumer {
  private final String eventData;
  private final String eventName;

  AppEventForwarder(String str, String str2) {
    this.eventName = str;
    this.eventData = str2;
  }

  @Override
  public final void accept(Object obj) {
    ((AppEventListener) obj).onAppEvent(this.eventName, this.eventData);
  }
}
