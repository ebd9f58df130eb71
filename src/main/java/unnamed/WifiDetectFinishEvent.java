package unnamed;

/**
 * Posted on EventBus when the network detect page closes.
 */
public class WifiDetectFinishEvent {
}
