package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * The file is not in the format its importer reads.
 */
public class ImportFormatException extends ImportException {
	private static final long serialVersionUID = 1L;

	public ImportFormatException() {
		super(CMsg.getMessage("importFormatException.message"));
	}
}
