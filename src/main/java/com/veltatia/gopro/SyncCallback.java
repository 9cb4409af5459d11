/*
 * Reports how a sync ended: success with a count, or failure.
 */
package com.veltatia.gopro;

/**
 * Receives the end of a sync on the main thread.
 */
public interface SyncCallback {
	void success(int articlesCached);
	void failure();
}
