package unnamed;

/**
 * Priority of a task, shown by ColorScheme.getPriorityColor.
 */
public enum Priority {
	VERY_HIGH, HIGH, NORMAL, LOW, VERY_LOW
}
