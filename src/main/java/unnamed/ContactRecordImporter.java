package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Converts Contact records into JLA contacts
 */
public class ContactRecordImporter extends ItemFieldMapper {

    public ContactRecordImporter(Charset charset, LabelSettings settings) {
        super(charset, settings);
    }

    /**
     * Replace all line endings with new line character.
     */
    private void trimLineEndings(List values) {
        for(int i=0; i<values.size(); i++) {
            String s = (String)values.get(i);

            s = s.replace("\r\r\n", "\n").replace("\r\n", "\n");
            s = s.replace('\r', '\n');
            s = s.replace('\u000b', '\n');
            values.set(i, s);
        }
    }

    @Override
    protected void addItems(Object parent, List values, Transaction tx) {

        trimLineEndings(values);

        if (values.size() != 50) {
            return;
        }

        Object folder = findOrCreateList(parent, (String)values.get(49),
            "jla:ContactList", tx);

        Object record = tx.addItem(folder, "jla:Contact");

        setOptionalProperty(record, "jlas:name", buildFullName(values), tx);
        setOptionalProperty(record, "jlas:email", (String)values.get(32), tx);
        setOptionalProperty(record, "jlas:telcell", (String)values.get(33), tx);
        setOptionalProperty(record, "jlas:org", (String)values.get(9), tx);
        setOptionalProperty(record, "jlas:jtitle", (String)values.get(10), tx);
        setOptionalProperty(record, "jlas:url", (String)values.get(37), tx);
        setOptionalProperty(record, "jlas:telwork", (String)values.get(28), tx);
        setOptionalProperty(record, "jlas:faxwork", (String)values.get(30), tx);
        setOptionalProperty(record, "jlas:adrwork", buildWorkAddress(values), tx);

        setOptionalProperty(record, "jlas:telhome", (String)values.get(29), tx);
        setOptionalProperty(record, "jlas:adrhome", buildHomeAddress(values), tx);

        // add attributes

        setField(record, values, 8, "Profession", tx);
        setField(record, values, 5, "Nickname", tx);
        setField(record, values, 31, "Other", tx);
        setField(record, values, 34, "Pager", tx);
        setField(record, values, 35, "IM 1", tx);
        setField(record, values, 36, "IM 2", tx);
        setField(record, values, 38, "Custom 1", tx);
        setField(record, values, 39, "Custom 2", tx);
        setField(record, values, 40, "Custom 3", tx);
        setField(record, values, 41, "Custom 4", tx);
        setField(record, values, 42, "Custom 5", tx);
        setField(record, values, 43, "Custom 6", tx);
        setField(record, values, 44, "Custom 7", tx);
        setField(record, values, 45, "Custom 8", tx);
        setField(record, values, 46, "Custom 9", tx);

        //
        // Build note field from the notes and some other fields
        //

        String note = buildNotes(values);
        if (note.length() > 0) {
            tx.setPropertyAsString(record, "jlas:note", note);
            tx.addMixin(record, "jla:HasNote");
        }
    }

    /**
     * Builds content of note based on contents of contact import
     */
    private String buildNotes(List values) {

        StringBuffer sb = new StringBuffer();

        String notes = (String)values.get(47);
        if (notes.length() > 0) {
            sb.append(notes);
        }

        appendLabeled(sb, "Other address", buildOtherAddress(values));
        appendLabeled(sb, "Nickname", (String)values.get(5));

        appendLabeled(sb, "Anniversary", (String)values.get(6));
        appendLabeled(sb, "Birthday", (String)values.get(7));
        appendLabeled(sb, "Profession", (String)values.get(8));
        appendLabeled(sb, "Assistant name", (String)values.get(11));
        appendLabeled(sb, "Assistant phone", (String)values.get(12));
        appendLabeled(sb, "Other", (String)values.get(31));
        appendLabeled(sb, "Pager", (String)values.get(34));
        appendLabeled(sb, "IM 1", (String)values.get(35));
        appendLabeled(sb, "IM 2", (String)values.get(36));
        appendLabeled(sb, "Custom 1", (String)values.get(38));
        appendLabeled(sb, "Custom 2", (String)values.get(39));
        appendLabeled(sb, "Custom 3", (String)values.get(40));
        appendLabeled(sb, "Custom 4", (String)values.get(41));
        appendLabeled(sb, "Custom 5", (String)values.get(42));
        appendLabeled(sb, "Custom 6", (String)values.get(43));
        appendLabeled(sb, "Custom 7", (String)values.get(44));
        appendLabeled(sb, "Custom 8", (String)values.get(45));
        appendLabeled(sb, "Custom 9", (String)values.get(46));

        return sb.toString();
    }

    private String buildWorkAddress(List values) {
        StringBuffer sb = new StringBuffer();
        String t = (String)values.get(13);
        if (t.length() > 0) {
            sb.append(t);
        }
        t = (String)values.get(14);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        t = (String)values.get(15);
        if (t.length() > 0) {
            sb.append(", ");
            sb.append(t);
        }
        t = (String)values.get(16);
        if (t.length() > 0) {
            sb.append(' ');
            sb.append(t);
        }
        t = (String)values.get(17);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    private void setOptionalProperty(Object item, String name, String value, Transaction tx) {
        if (value == null || value.length() > 0) {
            tx.setPropertyAsString(item, name, value);
        }
    }

    private String buildFullName(List values) {
        StringBuffer sb = new StringBuffer();
        String t = (String)values.get(0);
        if (t.length() > 0) {
            sb.append(t);
            sb.append(" ");
        }
        t = (String)values.get(1);
        if (t.length() > 0) {
            sb.append(t);
            sb.append(" ");
        }
        t = (String)values.get(2);
        if (t.length() > 0) {
            sb.append(t);
            sb.append(" ");
        }
        t = (String)values.get(3);
        if (t.length() > 0) {
            sb.append(t);
            sb.append(" ");
        }
        t = (String)values.get(4);
        if (t.length() > 0) {
            sb.append(t);
        }
        return sb.toString().trim();
    }

    private String buildOtherAddress(List values) {
        StringBuffer sb = new StringBuffer();
        String t = (String)values.get(23);
        if (t.length() > 0) {
            sb.append(t);
        }
        t = (String)values.get(24);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        t = (String)values.get(25);
        if (t.length() > 0) {
            sb.append(", ");
            sb.append(t);
        }
        t = (String)values.get(26);
        if (t.length() > 0) {
            sb.append(' ');
            sb.append(t);
        }
        t = (String)values.get(27);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    private String buildHomeAddress(List values) {
        StringBuffer sb = new StringBuffer();
        String t = (String)values.get(18);
        if (t.length() > 0) {
            sb.append(t);
        }
        t = (String)values.get(19);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        t = (String)values.get(20);
        if (t.length() > 0) {
            sb.append(", ");
            sb.append(t);
        }
        t = (String)values.get(21);
        if (t.length() > 0) {
            sb.append(' ');
            sb.append(t);
        }
        t = (String)values.get(22);
        if (t.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(t);
        }
        return sb.toString();
    }

    private void appendLabeled(StringBuffer sb, String label, String value) {
        if (value.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(label);
            sb.append(": ");
            sb.append(value);
        }
    }
}
