package unnamed;

/**
 * Marks the objects that model events come from.
 */
public interface EventSource {
}
