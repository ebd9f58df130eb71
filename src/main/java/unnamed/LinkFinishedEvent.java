package unnamed;

/**
 * Posted on EventBus each time the "linking" dialog closes.
 */
public class LinkFinishedEvent {
}
