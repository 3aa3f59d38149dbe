package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Steps the screen tests share: a screen opens as the app opens it, its AsyncTasks run at once
 * against the stand-in servers (stubs/start), and the main looper is run until it is idle.
 */
final class Screens {
	private Screens() {
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The text of view {@code id} in the row the list's adapter draws at {@code position}. */
	static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String title(ListView list, int position) {
		return text(list, position, R.id.shoplist_item_tit);
	}

	/** The same intent with its "url" on an address no server answers. */
	static Intent unreachable(Intent intent) {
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
		float[] ys = { 5, 5 + distance / 2f, 5 + distance, 5 + distance };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 20, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}
}
