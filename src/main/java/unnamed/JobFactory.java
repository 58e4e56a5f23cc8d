package unnamed;

/**
 * Interface for job factories.
 * 
 */
public interface JobFactory {

	/**
	 * Wraps the background job in a handle under the given job type name.
	 */
	public JobAdapter createJob( String jobType, BackgroundJob job );
	
}
