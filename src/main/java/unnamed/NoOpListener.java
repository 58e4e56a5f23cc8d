package unnamed;

/**
 * Refresh callback that does nothing.
 */
class NoOpListener implements Callback {
    /**
     * Serves callers that require a callback but need no refresh.
     */
    @Override
    public void onComplete() {

    }
}
