/*
 * Logs in to the database with a password and sets loggedIn, treating an existing local login as
 * success. A required upgrade is run with the same password. A wrong password raises the
 * controller state, which serves as the failed-attempt count, and leads to a lockout task, a
 * forced wait or an error report. On success the folder is opened with the password.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.LoginException;

public class LoginJob extends MonitoredRunnable {

	private String password;
	public boolean loggedIn;
	
	public LoginJob( String password ) {
		this.password = password;
	}		
	@Override
    public void doRun( IProgressMonitor monitor ) {
		loggedIn = false;

		if ( BaseController.getDatabase().isLoggedInLocally() ) {
			loggedIn = true;
			return;
		}
		
		try {
			BaseController.getDatabase().logIn( password, false );
			loggedIn = true;
			app.setState( 0 );
		}
		catch ( DatabaseNeedsToBeUpgraded e ) {
			// An upgrade that reports an error leaves the user logged out.
			try {
				BaseController.getDatabase().upgrade(
						password, false, monitor,
						CMsg.getMessage( "loginRunnable.upgradingDatabase" ),
						CMsg.getMessage( "op.commit.descr" ) );
				loggedIn = true;
				app.setState( 0 );
			} catch ( BaseException e2 ) {
				app.reportError( e2 );
			}
		}
		catch ( LoginException e ) {
			
			LoginException e2 = e;
			
			app.setState( app.getState() + 1 );
			int tries = PreferencesStore.getInstance().getSelfDestructAttempts();
			// Integer.MAX_VALUE means there is no attempt limit; with a limit of 5, the third
			// failure shows 2 attempts left.
			boolean limited = tries != Integer.MAX_VALUE;
			boolean lockedOut = limited && app.getState() >= tries;
			
			if ( limited ) {
				int left = tries - app.getState();
				String s = String.format( CMsg.getMessage(
						"loginRunnable.attemptsLeft"), left );
				e2 = new LoginException( s );
			}
			
			if ( lockedOut ) {

				app.runLater( new LoginLockoutTask( this ) );
			
			}
			else if ( app.getState() > 5 ) {

				// Past five failures without a lockout, the user waits 30 seconds for each extra
				// failure: the seventh failure means 60 seconds, counted off once per second.
				int seconds = 30 * ( app.getState() - 5 );
				
	    		monitor.beginTask( CMsg.getMessage(
		    		"loginRunnable.passwordGuessingProtection" ), seconds );

	    		for ( int i = 0; i < seconds; i++ ) {
	    			try {
						Thread.sleep( 1000 );
					}
	    			catch ( InterruptedException e1 ) {
	    			}
	    			monitor.worked( 1 );
	    		}
	    		
	    		monitor.done();

			}
			else {
				app.reportError( e2 );
			}
		}

		if ( loggedIn ) {
			app.openFolder( password );
		}

		
	}
}
