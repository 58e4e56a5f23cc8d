/*
 * Holds one shared instance of each of six node kinds and finds which kind owns a given item. The
 * static block builds them and groups four as item handlers and two as container handlers.
 * allHandlers is the concatenation of both, item handlers first, and is what findHandlerForItem
 * scans.
 */
package unnamed;

import com.fensalix.bfolders.base.TaskContextsAccessor;
import com.fensalix.db.Transaction;

public class Handlers {
    public static final SearchResultsKind firstHandler;
    public static final AgendaKind secondHandler;
    public static final MainRootKind thirdHandler;
    public static final TrashAccessor fourthHandler;
    public static final LibraryAccessor fifthHandler;
    public static final TaskContextsAccessor sixthHandler;
    private static final NodeKind[] itemHandlers;
    private static final NodeKind[] containerHandlers;
    public static final NodeKind[] allHandlers;

    /**
     * Compares by identity against each handler's root item in the given transaction and throws
     * IllegalArgumentException when none matches.
     */
    public static NodeKind findHandlerForItem(final Object o, final Transaction transaction) {
        for (final NodeKind handler : Handlers.allHandlers) {
            if (handler.getRootItem(transaction) == o) {
                return handler;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Walks from the item up through its parents, checking only item handlers. Because the walk
     * continues to the top, a later match overwrites an earlier one, so the result belongs to the
     * outermost matching ancestor, or is null.
     */
    public static NodeKind findHandlerForAncestors(Object o, Transaction transaction) {
        NodeKind handlerForContainer = null;
        while (o != null) {
            for (final NodeKind nodeKind : Handlers.itemHandlers) {
                if (o == nodeKind.getRootItem(transaction)) {
                    handlerForContainer = nodeKind;
                    break;
                }
            }
            o = transaction.getParentItem(o);
        }
        return handlerForContainer;
    }

    static {
        firstHandler = new SearchResultsKind();
        secondHandler = new AgendaKind();
        thirdHandler = new MainRootKind();
        fourthHandler = new TrashAccessor();
        fifthHandler = new LibraryAccessor();
        sixthHandler = new TaskContextsAccessor();
        itemHandlers = new NodeKind[] { Handlers.thirdHandler, Handlers.fourthHandler, Handlers.fifthHandler, Handlers.sixthHandler };
        containerHandlers = new NodeKind[] { Handlers.firstHandler, Handlers.secondHandler };
        // allHandlers gets length 4 + 2 = 6: item handlers fill indices 0 to 3, container handlers
        // 4 and 5.
        System.arraycopy(Handlers.itemHandlers, 0, allHandlers = new NodeKind[Handlers.itemHandlers.length + Handlers.containerHandlers.length], 0, Handlers.itemHandlers.length);
        System.arraycopy(Handlers.containerHandlers, 0, Handlers.allHandlers, Handlers.itemHandlers.length, Handlers.containerHandlers.length);
    }
}
