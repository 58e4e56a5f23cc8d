package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ItemFieldMapper extends AbstractImporter {

	protected ItemFieldMapper( Charset charset, LabelSettings labelContext ) {
		super( charset, labelContext, new CsvRowReader() );
	}
	
	/**
	 * Writes column index into the custom field with the given label, then blanks it. Empty or
	 * null columns are skipped, and with no custom field the column is left unchanged.
	 */
	protected void setField( Object formItem, List row, int index, String label, Transaction transaction ) {
		String value = (String)row.get( index );
		if ( value != null && value.length() != 0 ) {
			PropertyField field = getCustomField( formItem, transaction );
			if ( field != null ) {
				field.setText( label, transaction, formItem );
				field.setValue( value, transaction, formItem );
				row.set( index, "" );
			}
			return;
        }
	}
}
