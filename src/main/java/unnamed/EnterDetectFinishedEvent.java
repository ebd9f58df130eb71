package unnamed;

/**
 * Posted when the entry detection page has finished.
 */
public class EnterDetectFinishedEvent {
}
