package com.nornera.android.core.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Static holder for the shared executors, the single-thread scheduler and a main-looper Handler;
 * every public method uses these fields, so init() must run before any call.
 */
public final class ThreadPool
{
	//region Properties
	private static ThreadPoolExecutor mainExecutor;
	private static ThreadPoolExecutor imageLoaderExecutor;
	private static ScheduledExecutorService scheduler;
	private static Handler mainHandler;

	private static String namePrefix = "NorneRa";
	//endregion

	//region Class initialization
	static
	{
		init();
	}

	private ThreadPool()
	{
	}

	private static void initExecutors()
	{
		// No core threads and a SynchronousQueue mean each task either takes an idle thread or
		// starts a new one, never waiting in a queue; idle threads end after 60 seconds.
		mainExecutor = new ThreadPoolExecutor(
				0, // Core pool size
				Integer.MAX_VALUE, // Max pool size
				60L, // Keep alive time
				TimeUnit.SECONDS, // Keep alive time time unit
				new SynchronousQueue<Runnable>(),  // Work queue
				new NamedThreadFactory(namePrefix + "_MainPool")); // Thread factory

		// Together with ThrottledQueue, at most two tasks wait in the queue; past that the pool
		// grows toward 6 threads, and once 6 are busy the BlockingRejectionHandler blocks the
		// caller.
		imageLoaderExecutor = new ThreadPoolExecutor(
				2,
				6,
				60L,
				TimeUnit.SECONDS,
				new ThrottledQueue<Runnable>(), // Work queue
				new NamedThreadFactory(namePrefix + "_ImageLoader"), // Thread factory
				new BlockingRejectionHandler()); // Rejection Handler
	}

	private static void init()
	{
		initExecutors();

		// The scheduler runs all delayed and repeating tasks on one thread, so a long task delays
		// every other scheduled task.
		scheduler = Executors.newSingleThreadScheduledExecutor(); // Scheduled thread pool

		mainHandler = new Handler(Looper.getMainLooper());
	}
	//endregion

	//region Public methods

	public static ThreadPoolExecutor newCacheExecutor()
	{
		return new ThreadPoolExecutor(
				1,
				5,
				60L,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), // Work queue
				new NamedThreadFactory(namePrefix + "_Cache")); // Thread factory
	}

	/**
	 * Submits the task to the main pool
	 */
	public static void submitToMainPool(final Runnable runnable)
	{
		mainExecutor.submit(runnable);
	}

	/**
	 * Submits a task to the main pool and handles any errors that occur during the action using the
	 * provided exception handler, ensuring that no errors will be thrown back.
	 *
	 * @param task             the task that will be ran
	 * @param uncaughtHandler the handler that will receive the errors that may occur during action
	 *                        execution
	 */
	public static void submitSafely(final Runnable task, final Thread.UncaughtExceptionHandler uncaughtHandler)
	{
		mainExecutor.submit(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					task.run();
				}
				catch (Throwable t)
				{
					uncaughtHandler.uncaughtException(Thread.currentThread(), t);
				}
			}
		});
	}

	/**
	 * Executes the provided Runnable asynchronously.
	 *
	 * @param runnable
	 * @param shouldThrottle true to throttle this runnable, false otherwise
	 */
	public static void executeInPool(final Runnable runnable, boolean shouldThrottle)
	{
		if (shouldThrottle)
			imageLoaderExecutor.execute(runnable);
		else
			mainExecutor.execute(runnable);
	}

	/**
	 * Schedules a delay for a runnable in milliseconds.
	 * @param runnable to be run
	 * @param millis what to schedule in milliseconds
	 * @return ScheduledFuture
	 */
	public static ScheduledFuture<?> scheduleDelayed(final Runnable runnable, final long millis)
	{
		return scheduler.schedule(runnable, millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Schedules a delay for a runnable in given time.
	 * @param runnable to be run
	 * @param delay value of the delay
	 * @param timeUnit the unit of time to use
	 * @return ScheduledFuture
	 */
	public static ScheduledFuture<?> scheduleWithUnit(final Runnable runnable, final long delay, final TimeUnit timeUnit)
	{
		return scheduler.schedule(runnable, delay, timeUnit);
	}

	/**
	 * Schedules a repetition for the given runnable in milliseconds
	 * @param runnable the action to be executed
	 * @return ScheduledFuture
	 */
	public static ScheduledFuture<?> scheduleRepeating(final Runnable runnable, final long schedule, final long delay)
	{
		// Here "schedule" is the initial delay and "delay" is the period between starts, both in
		// milliseconds.
		return scheduler.scheduleAtFixedRate(runnable, schedule, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Executes a runnable in the background if it's possible.
	 * 
	 */
	public static void runInBackground(final Runnable runnable)
	{
		// Off the main thread the runnable runs synchronously on the calling thread, so the call
		// returns only after it completes.
		if (MainThreadUtils.isMainThread())
		{
			submitToMainPool(runnable);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * Execute immediately if on main Thread, or post to main Thread
	 */
	public static void runOnMainThread(final Runnable action)
	{
		if (!MainThreadUtils.isMainThread())
		{
			postToMainThreadDelayed(action, 0, TimeUnit.MILLISECONDS);
		}
		else
		{
			action.run();
		}
	}

	/**
	 * Post the action to be executed at the main thread, after the specified delay.
	 */
	public static void postToMainThreadDelayed(final Runnable action, long delay, TimeUnit timeUnit)
	{
		// A conversion that overflows is clamped to Long.MAX_VALUE by TimeUnit.toMillis.
		if (timeUnit != TimeUnit.MILLISECONDS)
		{
			delay = timeUnit.toMillis(delay);
		}
		// A zero or negative delay is posted without delay, so the action runs after work already
		// queued on the main looper.
		if (delay > 0)
		{
			mainHandler.postDelayed(action, delay);
		}
		else
		{
			mainHandler.post(action);
		}
	}

	/**
	 * Post the action to be executed at the main thread.
	 */
	public static void postToMainThread(final Runnable action)
	{
		postToMainThreadDelayed(action, 0, TimeUnit.MILLISECONDS);
	}

	/**
	 * Submit a task to be executed in the main Thread pool.
	 *
	 * @return a future object to track task completion.
	 */
	public static <T> Future<T> submit(final Callable<T> task)
	{
		return submitCallable(task, false);
	}

	/**
	 * Submit a task to be executed either in the main Thread pool, or in the Image Loader Thread pool.
	 *
	 * @return a future object to track task completion.
	 */
	public static <T> Future<T> submitCallable(final Callable<T> task, boolean shouldThrottle)
	{
		if (shouldThrottle)
			return imageLoaderExecutor.submit(task);
		else
			return mainExecutor.submit(task);
	}

	/**
	 * Running tasks are interrupted and each pool gets up to one second to stop, then new
	 * executors replace them; the scheduler and main handler are not touched.
	 */
	public static void shutdownPools() throws InterruptedException
	{
		mainExecutor.shutdownNow();
		// The result is ignored, so threads may still be running when new executors are created.
		mainExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);

		imageLoaderExecutor.shutdownNow();
		imageLoaderExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);

		initExecutors();
	}
	//endregion

	//region Class Helpers
	private static class BlockingRejectionHandler implements RejectedExecutionHandler
	{
		/**
		 * Blocks the submitting thread until queue space frees up instead of throwing
		 * RejectedExecutionException; if interrupted, the task is dropped and the interrupt flag
		 * is restored.
		 */
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
		{
			try
			{
				executor.getQueue().put(r);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Accepts a new item only while at most one is queued, so further tasks start new threads or go to the
	 * rejection handler
	 */
	private static class ThrottledQueue<T> extends LinkedBlockingQueue<T>
	{
		@Override
		public boolean offer(@NonNull T t)
		{
			// size() and offer() are two separate steps, so concurrent offers can leave the queue
			// slightly above two items.
			return size() <= 1 && super.offer(t);
		}
	}
	//endregion
}
