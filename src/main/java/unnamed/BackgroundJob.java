package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.IProgressMonitor;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Provides support for various background tasks
 * 
 */
public abstract class BackgroundJob {
  /**
   * This must be set before any job is constructed, because the constructor calls it
   * unconditionally.
   */
  static JobFactory scheduler;

  static JobAdapter current;

  JobAdapter delegate;

  // Stack trace to help debugging
  private String stackTrace;

  // In case useful for debugging, who created the job
  private Thread creator;

  // Any scheduling rule for this job
  private ISchedulingRule rule;

  /**
   * Create a new background job with the given name
   * 
   */
  public BackgroundJob(String name) {
    delegate = scheduler.createJob(name, this);
    // Captures the creating thread's full stack so toString can show where the job came from. This
    // cost is paid for every job.
    StringBuffer stackTraceBuffer = new StringBuffer();
    for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
      stackTraceBuffer.append(e);
      stackTraceBuffer.append(ObjectSupport.LINE_SEPARATOR);
    }
    stackTrace = stackTraceBuffer.toString();
    creator = Thread.currentThread();
  }

  /**
   * Get the current running job
   * 
   * @return Job running or null if no current one
   */
  public static JobAdapter getCurrent() {
    return current;
  }

  /**
   * Override once the scheduler is ready to run this job
   */
  protected abstract OperationStatus runJob(IProgressMonitor monitor);

  public final void setUser(boolean user) {
    delegate.setUser(user);
  }

  public final void setSystem(boolean system) {
    delegate.setSystem(system);
  }

  /**
   * Ask the job to be precessed within 0 milliseconds
   */
  public final void schedule() {
    delegate.schedule(0L);
  }

  /**
   * Ask the job to be precessed after the given number of milliseconds
   * 
   * @param milliseconds
   */
  public final void scheduleAfter(long milliseconds) {
    delegate.schedule(milliseconds);
  }

  /**
   * Get the name of the job
   * 
   * @return Job's name
   */
  public final String getName() {
    return delegate.getName();
  }

  /**
   * Set the scheduling rule to use for this job
   * 
   * @param rule
   */
  public final void setRule(ISchedulingRule rule) {
    // The rule is also kept locally so getRule can return it without asking the delegate.
    this.rule = rule;
    this.delegate.setRule(rule);
  }

  /**
   * @return the scheduling rule for this job
   */
  ISchedulingRule getRule() {
    return this.rule;
  }

  /*
   * The toString is primarily for debugging purposes
   */
  @Override
  public String toString() {
    // The captured stack is included, so the result spans many lines.
    return "Job " + getName() + " Created by " + creator + " With stack trace " + stackTrace;
  }

}
