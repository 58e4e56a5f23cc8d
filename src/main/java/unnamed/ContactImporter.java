package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

import java.nio.charset.Charset;
import java.util.List;

public class ContactImporter extends ItemFieldMapper {

    public ContactImporter( Charset characterSet, LabelSettings settings ) {
        super( characterSet, settings );
    }

    private void normalizeLines( List row ) {
        for ( int i = 0; i < row.size(); i++ ) {
            String s = (String) row.get( i );
            s = s.replace( "\r\r\n", "\n" );
            s = s.replace( "\r\n", "\n" );
            s = s.replace( '\r', '\n' );
            s = s.replace( '\u000B', '\n' );
            row.set( i, s );
        }
    }
    
    @Override
    protected void addItems( Object moduleId, List row, Transaction tty ) {

        normalizeLines( row );
        
        if ( row.size() != 42 ) {
            throw new ImportFormatException();
        }

        Object parentFolder = findOrCreateList( moduleId, (String) row.get( 20 ),
                "jla:ContactList", tty );

        Object entryId = tty.addItem( parentFolder, "jla:Contact" );

        setOptionalProperty( entryId, "jlas:name", buildFullName( row ), tty );
        setOptionalProperty( entryId, "jlas:email", (String) row.get( 6 ), tty );
        setOptionalProperty( entryId, "jlas:telcell", (String) row.get( 7 ),
                tty );
        setOptionalProperty( entryId, "jlas:org", (String) row.get( 3 ), tty );
        setOptionalProperty( entryId, "jlas:jtitle", (String) row.get( 2 ), tty );
        setOptionalProperty( entryId, "jlas:url", (String) row.get( 33 ), tty );
        setOptionalProperty( entryId, "jlas:telwork", (String) row.get( 4 ), tty );
        setOptionalProperty( entryId, "jlas:faxwork", (String) row.get( 22 ),
                tty );
        setOptionalProperty( entryId, "jlas:adrwork", buildWorkAddress( row ),
                tty );
        setOptionalProperty( entryId, "jlas:telhome", (String) row.get( 5 ),
                tty );
        setOptionalProperty( entryId, "jlas:adrhome", buildHomeAddress( row ),
                tty );

        setField( entryId, row, 8, "Main", tty );
        setField( entryId, row, 21, "Other", tty );
        setField( entryId, row, 35, "IM 1", tty );
        setField( entryId, row, 36, "IM 2", tty );
        setField( entryId, row, 14, "Custom 1", tty );
        setField( entryId, row, 15, "Custom 2", tty );
        setField( entryId, row, 16, "Custom 3", tty );
        setField( entryId, row, 17, "Custom 4", tty );
        setField( entryId, row, 37, "Custom 5", tty );
        setField( entryId, row, 38, "Custom 6", tty );
        setField( entryId, row, 39, "Custom 7", tty );
        setField( entryId, row, 40, "Custom 8", tty );
        setField( entryId, row, 41, "Custom 9", tty );

        String notes = buildNotes( row );
        if ( notes.length() > 0 ) {
            tty.setPropertyAsString( entryId, "jlas:note", notes );
            tty.addMixin( entryId, "jla:HasNote" );
        }
    }

    private String buildNotes( List row ) {

        StringBuffer sb = new StringBuffer();

        String note = (String) row.get( 18 );
        if ( note.length() > 0 ) {
            sb.append( note );
        }

        appendLabeled( sb, "Other address", buildOtherAddress( row ) );
        appendLabeled( sb, "Main", (String) row.get( 8 ) );
        appendLabeled( sb, "Birthday", (String) row.get( 34 ) );
        appendLabeled( sb, "Other", (String) row.get( 21 ) );
        appendLabeled( sb, "IM 1", (String) row.get( 35 ) );
        appendLabeled( sb, "IM 2", (String) row.get( 36 ) );
        appendLabeled( sb, "Custom 1", (String) row.get( 14 ) );
        appendLabeled( sb, "Custom 2", (String) row.get( 15 ) );
        appendLabeled( sb, "Custom 3", (String) row.get( 16 ) );
        appendLabeled( sb, "Custom 4", (String) row.get( 17 ) );
        appendLabeled( sb, "Custom 5", (String) row.get( 37 ) );
        appendLabeled( sb, "Custom 6", (String) row.get( 38 ) );
        appendLabeled( sb, "Custom 7", (String) row.get( 39 ) );
        appendLabeled( sb, "Custom 8", (String) row.get( 40 ) );
        appendLabeled( sb, "Custom 9", (String) row.get( 41 ) );

        return sb.toString();
    }

    private String buildWorkAddress( List row ) {
        StringBuffer sb = new StringBuffer();

        String street = (String) row.get( 9 );
        if ( street.length() > 0 ) {
            sb.append( street );
        }

        String city = (String) row.get( 10 );
        if ( city.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( city );
        }

        String state = (String) row.get( 11 );
        if ( state.length() > 0 ) {
            sb.append( ", " );
            sb.append( state );
        }

        String zip = (String) row.get( 12 );
        if ( zip.length() > 0 ) {
            sb.append( ' ' );
            sb.append( zip );
        }

        String country = (String) row.get( 13 );
        if ( country.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( country );
        }

        return sb.toString();
    }

    private void setOptionalProperty( Object entryId, String propertyName,
            String value, Transaction tty ) {
        // ignore empty values
        if ( value == null || value.length() > 0 ) {
            tty.setPropertyAsString( entryId, propertyName, value );
        }
    }

    private String buildFullName( List row ) {
        StringBuffer fullName = new StringBuffer();

        String firstName = (String) row.get( 1 );
        if ( firstName.length() > 0 ) {
            fullName.append( firstName );
            fullName.append( " " );
        }

        String lastName = (String) row.get( 0 );
        if ( lastName.length() > 0 ) {
            fullName.append( lastName );
            fullName.append( " " );
        }

        return fullName.toString().trim();
    }

    private String buildOtherAddress( List row ) {

        StringBuffer sb = new StringBuffer();

        String street = (String) row.get( 28 );
        if ( street.length() > 0 ) {
            sb.append( street );
        }

        String city = (String) row.get( 29 );
        if ( city.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( city );
        }

        String state = (String) row.get( 30 );
        if ( state.length() > 0 ) {
            sb.append( ", " );
            sb.append( state );
        }

        String zip = (String) row.get( 31 );
        if ( zip.length() > 0 ) {
            sb.append( ' ' );
            sb.append( zip );
        }

        String country = (String) row.get( 32 );
        if ( country.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( country );
        }

        return sb.toString();
    }

    private String buildHomeAddress( List row ) {

        StringBuffer sb = new StringBuffer();

        String street = (String) row.get( 23 );
        if ( street.length() > 0 ) {
            sb.append( street );
        }

        String city = (String) row.get( 24 );
        if ( city.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( city );
        }

        String state = (String) row.get( 25 );
        if ( state.length() > 0 ) {
            sb.append( ", " );
            sb.append( state );
        }

        String zip = (String) row.get( 26 );
        if ( zip.length() > 0 ) {
            sb.append( ' ' );
            sb.append( zip );
        }

        String country = (String) row.get( 27 );
        if ( country.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( country );
        }

        return sb.toString();
    }

    private void appendLabeled( StringBuffer sb, String label, String value ) {
        if ( value.length() > 0 ) {
            if ( sb.length() > 0 ) {
                sb.append( '\n' );
            }
            sb.append( label );
            sb.append( ": " );
            sb.append( value );
        }
    }

}
