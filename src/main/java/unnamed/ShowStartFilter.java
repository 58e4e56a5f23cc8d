package unnamed;

import com.fensalix.db.Transaction;

class ShowStartFilter extends LockableOperation {

  @Override
  public boolean executeInTransaction(ItemQuery bfile, Transaction tx) {
    return TaskSupport.isStarted(bfile.item, tx);
  }

  public void configure(ItemSettings config) {
    config.filtering = true;
    // The filter result depends on these item properties, so they are listed along with the flag.
    config.properties = new String[] {"jla:start", // $NON-NLS-1$
        "jla:status", // $NON-NLS-1$
        "jla:start", // $NON-NLS-1$
        "jla:rep" }; // $NON-NLS-1$
  }

}
