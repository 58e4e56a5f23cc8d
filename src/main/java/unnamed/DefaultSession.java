package unnamed;

/**
 * Action that sorts the current folder, enabled while nothing is edited.
 */
public class DefaultSession extends BooleanAction
{
    public DefaultSession()
    {
        super(true);
    }
    
    @Override
    protected ItemSetup createFilter()
    {
        return new EligibilityFilter(this);
    }
}
