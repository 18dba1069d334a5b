/*
 * Plain mutable holder for a config, timestamp, request and session, with no behavior.
 */
package unnamed;

public final class DataBundle {

  public AdConfig2 config;

  public long timestamp;

  public ResponseMessage request;

  public ViewBinding session;
}
