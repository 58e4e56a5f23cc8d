package unnamed;

/**
 * Items that carry a string key and can be matched against other items by key.
 */
public interface KeyedItem {

    String getKey();

    boolean matchesKey(KeyedItem keyedItem);

}
