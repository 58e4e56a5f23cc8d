/*
 * Action callback contract: handles a view event, refreshes, reports whether it is enabled and
 * manages state listeners.
 */
package unnamed;

public interface ItemActionListener extends Callback {
    void handleAction(ViewEvent event);

    void refresh();

    boolean isEnabled();

    void addListener(StateListener listener);

    void removeListener(StateListener listener);
}
