/*
 * Adapts a Runnable to a Choreographer frame callback, running the task when the frame fires.
 */
package app.frame;

import android.view.Choreographer;

public final class FrameRunnable implements Choreographer.FrameCallback {
	public final int mode;
	public final Runnable task;

	public FrameRunnable(Runnable task, int mode) {
		this.mode = mode;
		this.task = task;
	}

	@Override
	public final void doFrame(long frameTimeNanos) {
		int mode = this.mode;
		Runnable task = this.task;
		// Every mode value runs the task the same way, and frameTimeNanos is not passed on.
		switch (mode) {
			case 0:
				task.run();
				break;
			default:
				task.run();
				break;
		}
	}
}
