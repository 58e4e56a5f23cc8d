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

    protected void writeNoteLine(final Object o, final List list, final int index, final String s, final Transaction transaction) {
        final String s2 = (String) list.get(index);
        if (s2 == null || s2.length() == 0) {
            return;
        }
        final PropertyField b = this.getCustomField(o, transaction);
        if (b != null) {
            b.setText(s, transaction, o);
            b.setValue(s2, transaction, o);
            list.set(index, "");
        }
    }
}
