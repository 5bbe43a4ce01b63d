package concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's tasks off the main thread, one after another
 */
public abstract class BackgroundRunner {

	/**
	 * There is a single thread, so a task starts only after the previous one ends, and a task that
	 * blocks holds up every later one.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Queues a task; tasks run in the order they are given
	 *
	 * @param task task to run
	 */
	public static void execute(final Runnable task) {
		executor.execute(task);
	}
}
