package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Steps the screen tests share: a screen opens as the app opens it, its AsyncTasks run at once on a
 * thread of their own against the stand-in servers (stubs/start), and the main looper is run until
 * it is idle. As on a device, the app may not connect from the main thread; {@link #offline} takes
 * the network away.
 */
final class Screens {
	/**
	 * Volatile because the security manager reads it on whichever thread connects, while tests set
	 * it from their own.
	 */
	private static volatile boolean offline;

	static {
		// Installed once, when the class loads. checkConnect also sees host lookups, so a refused
		// name fails before any socket opens.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkConnect(String host, int port) {
				Looper main = Looper.getMainLooper();
				// The main looper may be null before Robolectric has set it up; then only the
				// offline flag applies.
				if (offline || (main != null && main.isCurrentThread())) {
					throw new SecurityException((offline ? "offline: " : "network on the main thread: ") + host);
				}
			}

			@Override
			public void checkConnect(String host, int port, Object context) {
				checkConnect(host, port);
			}

			// Empty, so every other permission stays granted once this manager is installed.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	private Screens() {
	}

	/**
	 * Runs the steps with no network: every connection the app tries is refused, with a
	 * SecurityException, so only for code that takes any exception as a failed request.
	 */
	static void offline(Runnable steps) {
		offline = true;
		try {
			steps.run();
		} finally {
			offline = false;
		}
	}

	/** Runs work on a thread of its own and waits for it, as a test's own network calls must. */
	static <T> T offMain(Callable<T> work) {
		// Failures, including ones inside work, are rethrown as AssertionError with the cause, so
		// the test fails rather than the caller handling them.
		FutureTask<T> task = new FutureTask<T>(work);
		new Thread(task).start();
		try {
			return task.get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Each AsyncTask runs on its own thread and the call waits for it, so its background work
		// is done once execute returns; the result is posted to the main looper and delivered by
		// idle(). Set before building, so tasks started in onCreate are covered.
		ShadowPausedAsyncTask.overrideExecutor(work -> offMain(Executors.callable(work)));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The screen that {@code from} started last, checked to be {@code screen}, opened with its intent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	/** The intent {@code from} started last, checked to be for {@code screen}. */
	static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The list's rows, less its footer; 0 before it has an adapter. */
	static int rows(ListView list) {
		// With a footer the adapter counts it too, e.g. 10 results and a load-more footer give 11,
		// so 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The text of view {@code id} in the row the list's adapter draws at {@code position}. */
	static String text(ListView list, int position, int id) {
		// A null convertView makes the adapter build the row afresh.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String title(ListView list, int position) {
		return text(list, position, R.id.shoplist_item_tit);
	}

	/** The resources res with string resource id set to value, for a screen built with another setting. */
	static Resources withString(Resources res, int id, String value) {
		// Only getString(int) is replaced; other lookups of that id still read the built value.
		return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public String getString(int resId) {
				return resId == id ? value : super.getString(resId);
			}
		};
	}

	/** The same intent with its "url" on an address no server answers. */
	static Intent unreachable(Intent intent) {
		// Copied, so the intent passed in keeps its own url.
		return new Intent(intent).putExtra("url", "http://unreachable.invalid/");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Pulls the view's content down by {@code distance} pixels from near its top and lets go. */
	static void pull(View view, int distance) {
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		// For 300: 5, 155, 305, 305. Two moves make a drag before the release.
		float[] ys = { 5, 5 + distance / 2f, 5 + distance, 5 + distance };
		for (int i = 0; i < actions.length; i++) {
			// Events 20 ms apart, all at x = 20.
			MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 20, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}
}
