package unnamed;

/**
 * Keep-alive settings a network-kit client carries for its owner.
 */
public class KeepAliveConfig {
}
