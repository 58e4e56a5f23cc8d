package unnamed;

/**
 * Action whose handler is a DefaultSessionSetup bound to this instance.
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
        return new DefaultSessionSetup(this);
    }
}
