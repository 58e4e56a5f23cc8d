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
	 * Writes column index into the custom field labelled st, then blanks that column. Empty or
	 * null columns are skipped, and with no custom field the column is left unchanged.
	 */
	protected void setField( Object formItem, List 元素, int index, String st, Transaction transaction ) {
		String 正文 = (String)元素.get( index );
		if ( 正文 != null && 正文.length() != 0 ) {
			PropertyField field = getCustomField( formItem, transaction );
			if ( field != null ) {
				field.setText( st, transaction, formItem );
				field.setValue( 正文, transaction, formItem );
				元素.set( index, "" );
			}
			return;
        }
	}
}
