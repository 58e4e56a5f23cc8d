package unnamed;

import com.fensalix.bfolders.base.UserException;

/**
 * An import that cannot be done; its message is shown to the user as it is.
 */
public class ImportException extends UserException {
	private static final long serialVersionUID = 1L;

	public ImportException(String message) {
		super(message);
	}
}
