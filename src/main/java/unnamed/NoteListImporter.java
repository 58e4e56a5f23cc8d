package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

import java.nio.charset.Charset;
import java.util.List;

public class NoteListImporter extends AbstractImporter {
    public NoteListImporter(final Charset charset, final LabelSettings labelSettings) {
        super(charset, labelSettings, new NoteFormat());
    }

    protected void normalizeNewlines(final List list) {
        for (int i = 0; i < list.size(); ++i) {
            list.set(i, ((String) list.get(i)).replace("\r\n", "\n").replace('\r', '\n').replace('\u000b', '\n').replace('\u00b6', '\n'));
        }
    }

    @Override
    protected void addItems(final Object o, final List list, final Transaction transaction) {
        normalizeNewlines(list);
        final Object item = transaction.addItem(o, "jla:Note");
        final StringBuffer sb = new StringBuffer();
        for (final String str : (List<String>)list) {
            sb.append(str.replace("\r\n", "\n").replace('\r', '\n'));
            sb.append('\n');
        }
        transaction.setPropertyAsString(item, "jlas:note", sb.toString());
    }

    protected void writeNoteLine(final Object item, final List list, final int index, final String label, final Transaction transaction) {
        final String value = (String) list.get(index);
        if (value == null || value.length() == 0) {
            return;
        }
        final PropertyField field = this.getCustomField(item, transaction);
        if (field != null) {
            field.setText(label, transaction, item);
            field.setValue(value, transaction, item);
            list.set(index, "");
        }
    }
}
