/*
 * Query filter that passes only the items TaskSupport reports as repeating; configure turns
 * filtering on and lists the properties it uses.
 */
package unnamed;

import com.fensalix.db.Transaction;

class RecurrenceFilter extends LockableOperation {

    @Override
    public boolean executeInTransaction(ItemQuery query, Transaction tx) {
        // Only items that TaskSupport reports as repeating pass.
        return TaskSupport.isRepeating(query.item, tx);
    }

    public void configure(ItemSettings settings) {
        settings.filtering = true;
        settings.properties = new String[] {
            "jla:start", "jla:status", "jla:start", "jla:rep" };
    }
}
