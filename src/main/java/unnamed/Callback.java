/*
 * Single-method hook run when some operation has completed.
 */
package unnamed;

public interface Callback {

	public void onComplete();

}
