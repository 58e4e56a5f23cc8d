package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

public class ValueListFormatter {

    private static String BULLET = "\u2022";

    /**
     * Builds the item's label followed by one bullet line per child, each ending with
     * ObjectSupport.SEPARATOR. Nameable objects supply their own name and children; others go
     * through ObjectSupport.getName and list their stored children.
     */
    public String format(
            NavState state,
            Object item,
            LabelSettings settings,
            Transaction tx) {
        Object[] children = item instanceof Nameable ? state.getKind().getChildren(item, tx)
                : tx.getItemsAsList(item).toArray();
        String str = "";
        if (item instanceof Nameable) {
            str += ((Nameable) item).getName(settings, tx);
        } else {
            str += ObjectSupport.getName(item, settings, tx);
        }
        str += ObjectSupport.SEPARATOR;
        for (Object child : children) {
            String line = "";
            if (child instanceof Nameable) {
                line += ((Nameable) child).getName(settings, tx);
            } else {
                line += ObjectSupport.getName(child, settings, tx);
            }
            // %5s right-justifies the one-character bullet in a width of 5: four spaces, then the
            // bullet.
            str += String.format("%5s %s %s", BULLET, line, ObjectSupport.SEPARATOR);
        }
        return str;
    }
}
