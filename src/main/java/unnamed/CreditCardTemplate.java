package unnamed;

/**
 * Creates credit card items.
 */
public class CreditCardTemplate extends AbstractCreateItemHandler {

    /**
     * Returns item type to create.
     */
    @Override
    public String getItemTypeId() {
        // MatchFilter compares items against this type id.
        return "jla:CreditCard";
    }
}
