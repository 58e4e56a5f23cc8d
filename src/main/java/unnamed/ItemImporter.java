/*
 * Turns each imported row into one new item of the configured type, placed in a list that is found
 * or created by name. The row's values are then copied column by column into the matching field
 * editors. The constructor picks the row reader from the format and the list type from the item
 * type, and it rejects item types outside supportedItemTypes.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports rows as items of a single item type.
 * 
 */
public class ItemImporter extends AbstractImporter {

	/**
	 * Column/field list
	 */
	private ArrayList items;

    /**
     * The type of item being generated
     */
	private String itemType;
	
	public ItemImporter(
		ImportFormat kind,
		Charset charSet,
		LabelSettings labelContext,
		ArrayList items, 
		String itemType
	) {
		// CSV input gets the CSV reader; any other format gets the plain reader.
		super( charSet, labelContext, kind == ImportFormat.CSV ? new CsvRowReader() : new PlainRowReader() );
		this.items = items;
		this.itemType = itemType;
		
		if ( !ObjectSupport.contains( this.itemType, supportedItemTypes ) ) {
			throw new IllegalArgumentException("Item type not supported");
		}
		
		// For example, "jla:Task" goes into a "jla:TaskList", while "jla:Note" or "jla:Card" fall
		// through to "jla:Folder".
		if ( "jla:Task".equals( this.itemType ) ) {
		    this.listType = "jla:TaskList";
		}
		else if ( "jla:JEntry".equals( this.itemType ) ) {
		    this.listType = "jla:Journal";
		}
		else if ( "jla:Contact".equals( this.itemType ) ) {
			this.listType = "jla:ContactList";
		}
		else {
			this.listType = "jla:Folder";
		}
	}
	
	String listType;

	/**
	 * Returns the position of the first ListNameField in the column list, or -1 when there is
	 * none; that column names the target list.
	 */
	private int indexOfSpecialField() {
		for ( int i = 0; i < items.size(); i++ ) {
			Object o = items.get( i );
			if ( o instanceof ListNameField ) {
			    return i;
			}
		}
		return -1;
	}

	@Override
	protected void addItems(Object o, List values, Transaction t) {
		String displayName = "";
		int idx = indexOfSpecialField();
		// The bounds check covers rows shorter than the column list; in that case the list name
		// keeps its default.
		if ( idx > -1 && idx < values.size() ) {
			displayName = (String) values.get( idx ); 
		}
		o = t.addItem( findOrCreateList(o, displayName, listType, t ), itemType );
		
		// The loop stops at the shorter of the row and the column list, so 5 values against 3
		// columns set only 3 fields.
		for ( int i = 0; ( i < values.size() ) && ( i < items.size() ); i++ ) {
			String value = (String) values.get( i );
			value = normalizeNewlines( value );
			
			Object field = items.get( i );
			if ( field instanceof PropertyField ) {
				PropertyField editor = (PropertyField)field;
				ValueType type = editor.getFieldType( t, o );
				if ( ObjectSupport.contains( type, fieldTypes ) ) {
					String prefix = (String)editor.getValue( t, o );
					// A value the new item already holds is kept in front: "a" already there plus
					// "b" imported gives "a", a newline, then "b".
					if ( prefix != null && prefix.length() > 0 ) {
						value = prefix + '\n' + value;
					}
					// Only long text and mailing addresses keep line breaks; every other type
					// turns each newline into a space, so "1", newline, "2" becomes "1 2".
					boolean useCR = type == ValueType.LONG_TEXT || type == ValueType.MAILING_ADDRESS;
					if ( !useCR ) {
						value = value.replace( '\n', ' ' );
					}
					editor.setValue( value, t, o );
				}
			}
		}
	}

	public final static String[]	supportedItemTypes = new String[] {
		"jla:Password",
		"jla:Note",
		"jla:CreditCard",
		"jla:Bookmark",
		"jla:Card",
		"jla:Contact",
		"jla:Task",
		"jla:JEntry"
	};

	public final static ValueType[] fieldTypes = {
		ValueType.AUTO,
		ValueType.EMAIL,
		ValueType.LONG_TEXT,
		ValueType.MAILING_ADDRESS,
		ValueType.PASSWORD,
		ValueType.PERSON_NAME,
		ValueType.PHONE,
		ValueType.SECRET_NUMBER,
		ValueType.TEXT,
		ValueType.TITLE,
		ValueType.URI_UNC
	};

    /**
     * CR CR LF and CR LF are replaced before lone CR, so each sequence becomes one LF rather than
     * two; character 0x0b is also mapped to LF.
     */
    String normalizeNewlines( String s ) {
		s = s.replace( "\r\r\n", "\n" );
		s = s.replace( "\r\n", "\n" );
		s = s.replace( '\r', '\n');
		s = s.replace( (char)0x0b, '\n' );

		return s;
    }
    
}
