package com.fensalix.db;

/**
 * Progress of a long database operation. A total of 0 means the amount of work is unknown.
 */
public interface IProgressMonitor {
	void beginTask(String name, int totalWork);

	void worked(int work);

	void done();
}
