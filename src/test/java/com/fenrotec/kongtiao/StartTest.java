/*
 * Checks how the app starts. The launcher screen reads the "oritations" string and starts the
 * splash, or the start page when the string is "5"; in both cases it finishes itself. The splash
 * opens the home screen after a delay, and the start page opens it when its enter image is tapped.
 * Screens are built with Robolectric directly so the looper clock can be stepped by hand.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start job: the launcher routes by "oritations" to a start page, which opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Init_app_Activity as a build with "oritations" set to 5. */
	public static class RouterWithOritation5 extends Init_app_Activity {
		/**
		 * Overrides only the oritations string, as a build with that setting would have it.
		 */
		@Override
		public Resources getResources() {
			return Screens.withString(super.getResources(), R.string.oritations, "5");
		}
	}

	@Test
	public void launcherGoesThroughTheSplashToTheHomeScreenAfterItsDelay() {
		// Only create runs, which is enough for the launcher to start the next screen and finish.
		Init_app_Activity router = Robolectric.buildActivity(Init_app_Activity.class).create().get();
		Intent splashIntent = shadowOf(router).getNextStartedActivity();
		assertEquals(Init_app_Activity3.class.getName(), splashIntent.getComponent().getClassName());
		assertTrue(router.isFinishing());

		Init_app_Activity3 splash = Robolectric.buildActivity(Init_app_Activity3.class, splashIntent).create().get();
		// Nothing is started after 900 ms, but 200 ms later, at 1100 in all, the home screen is,
		// so the splash's delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void oritation5OpensTheStartPageWhoseEnterImageOpensTheHomeScreen() {
		RouterWithOritation5 router = Robolectric.buildActivity(RouterWithOritation5.class).create().get();
		Intent startPage = shadowOf(router).getNextStartedActivity();
		assertEquals(Init_app_Activity2.class.getName(), startPage.getComponent().getClassName());

		// setup takes the page through its full lifecycle to a resumed, visible screen before the
		// enter image is tapped.
		Init_app_Activity2 page = Robolectric.buildActivity(Init_app_Activity2.class, startPage).setup().get();
		page.findViewById(R.id.jinru).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
