package unnamed;

/**
 * Refresh callback that does nothing.
 */
class NoOpListener implements com.fensalix.bfolders.base.RefreshCallback {
    /**
     * Serves callers that require a callback but need no refresh.
     */
    @Override
    public void refresh() {

    }
}
