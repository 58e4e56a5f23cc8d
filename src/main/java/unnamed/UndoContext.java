package unnamed;

/**
 * A context that operations of the history belong to; contexts are told apart by their labels
 * and may match one another.
 */
public interface UndoContext {

    String getLabel();

    boolean matches(UndoContext context);

}
