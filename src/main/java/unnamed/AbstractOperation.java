/*
 * Base for an operation that carries a changeable label and a list of the undo contexts it belongs
 * to, kept free of duplicates by add and changed by remove. getMembers, overlaps and toString all
 * read that same list. Execute, redo and undo are left abstract for subclasses. handleError gives
 * subclasses one way to report a caught exception to the controller and turn it into an error
 * status.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Named operation in a set of undo contexts. It can be executed, redone and undone by
 * default and runs in the foreground; execute, redo and undo are left to subclasses.
 */
public abstract class AbstractOperation implements Operation {

	/**
	 * Raw list of UndoContext entries; add skips an entry that contains() already finds, so each
	 * context is held at most once.
	 */
	List members = new ArrayList();
	private String name = "";
	
	public AbstractOperation( String name ) {
		this.name = name;
	}
	
	public void add( UndoContext member ) {
		if ( !members.contains( member ) ) {
			members.add( member );
		}
	}
	
	public boolean canExecute() {
		return true;
	}
	
	public boolean canRedo() {
		return true;
	}
	
	public boolean canUndo() {
		return true;
	}
	
	public void dispose() {
	}

	public boolean isBackground() {
		return false;
	}

	public abstract OperationStatus execute( IProgressMonitor monitor, OperationContext view );

	public final UndoContext[] getMembers() {
		// The list is copied into a new array sized to it, so changing the returned array leaves
		// members untouched.
		return (UndoContext[])members.toArray( new UndoContext[ members.size() ] );
	}

	public String getLabel() {
		return name;
	}
	
	public void setLabel( String name ) {
		this.name = name;
	}

	public final boolean overlaps( UndoContext context ) {
		for ( int i = 0; i < members.size(); i++ ) {
			UndoContext member = (UndoContext)members.get( i );
			// Matching is tried in both directions, so either side accepting the other counts as
			// overlap; an empty member list gives false.
			if ( context.matches( member ) || member.matches( context ) ) {
				return true;
			}
		}
		return false;
	}

	public abstract OperationStatus redo( IProgressMonitor monitor, OperationContext context );

	public void remove( UndoContext item ) {
		members.remove( item );
	}

	public abstract OperationStatus undo( IProgressMonitor monitor, OperationContext context );

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append( getLabel() );
		s.append( "(" );
		UndoContext[] contexts = getMembers();
		for ( int i = 0; i < contexts.length; i++ ) {
			UndoContext item = contexts[ i ];
			s.append( item.toString() );
			// The comma goes between entries only, so a label "Move" with contexts a and b gives
			// "Move(a,b)", and with none gives "Move()".
			if ( i != contexts.length - 1 ) {
				s.append( ',' );
			}
		}
		s.append( ')' );
		return s.toString();
	}

	protected OperationStatus handleError( Exception e ) {
    	BaseController.getInstance().reportError( e );
		// The exception is reported before the status is built, and the status keeps both its
		// message and the exception itself.
		return new BasicStatus( IStatus.ERROR, e.getMessage(), e );
	}
}
