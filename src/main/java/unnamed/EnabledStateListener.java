package unnamed;

/**
 * Used to enable or disable action when enabled property changes.
 */
class EnabledStateListener implements ItemHandler {
    EnabledStateListener(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handle(ItemRecord info) {
        if (info.getProperty() == "enabled") {
            // The value of this property must be a Boolean. Records with other names are ignored.
            owner.setEnabled(((Boolean) info.getNewValue()).booleanValue());
        }
    }

    final ActionHandler owner;
}
