/*
 * Scheduling rule that conflicts with and contains only itself, so Eclipse jobs sharing one
 * instance never run at the same time.
 */
package unnamed;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

class IdentityMatcher implements ISchedulingRule {
    public boolean isConflicting(ISchedulingRule rule) {
        if (rule == this) {
            return true;
        }
        return false;
    }

    public boolean contains(ISchedulingRule rule) {
        if (rule == this) {
            return true;
        }
        return false;
    }
}
