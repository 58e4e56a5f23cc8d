package unnamed;

import java.util.EventListener;

/**
 * Listener interested in path changes
 * 
 * 
 */
public interface PathChangeListener extends EventListener {
  /**
   * Implementations are notified through this method when a path changes.
   */
  public void onPathChanged(String path);
}
