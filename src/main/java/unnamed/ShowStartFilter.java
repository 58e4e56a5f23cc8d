/*
 * Filter operation that accepts an item only when task support reports it as started, and enables
 * filtering on the start, status and rep properties.
 */
package unnamed;

import com.fensalix.db.Transaction;

class ShowStartFilter extends LockableOperation {

  @Override
  public boolean executeInTransaction(ItemQuery query, Transaction tx) {
    return TaskSupport.isStarted(query.item, tx);
  }

  public void configure(ItemSettings settings) {
    settings.filtering = true;
    settings.properties = new String[] {"jla:start", // $NON-NLS-1$
        "jla:status", // $NON-NLS-1$
        "jla:start", // $NON-NLS-1$
        "jla:rep" }; // $NON-NLS-1$
  }

}
