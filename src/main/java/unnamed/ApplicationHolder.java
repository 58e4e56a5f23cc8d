/*
 * Holds a BaseController reference in a protected field for subclasses to use.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

public class ApplicationHolder {

  protected BaseController app;

}
