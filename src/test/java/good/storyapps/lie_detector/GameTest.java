/*
 * Robolectric tests that drive the app from its launcher entry: each started activity is rebuilt
 * from the intent the shadow application recorded, and delayed steps run by advancing the main
 * looper's clock to exact millisecond marks.
 */
package good.storyapps.lie_detector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * The flags are static, so each test starts them from zero.
	 */
	@Before
	public void reset() {
		MainParams.a_preload = 0;
		MainParams.ads_was_show = 0;
	}

	static Activity open(Intent i) throws Exception {
		// Resolves the intent's component class and runs it through setup, which creates, starts
		// and resumes it.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	static Intent next() {
		// Takes the oldest started intent not yet consumed, so successive calls walk the
		// activities in start order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Activity launch() throws Exception {
		return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("good.storyapps.lie_detector"));
	}

	/** From the launcher entry through Prestart's Start to the Game that it opens. */
	static Game game() throws Exception {
		launch();
		open(next()).findViewById(R.id.start).performClick();
		return (Game) open(next());
	}

	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the tasks due by now, so handlers posted by the touch fire before the views are
		// checked.
		waitUntil(SystemClock.uptimeMillis());
	}

	static void waitUntil(long ms) {
		// Idles for the gap between the target in milliseconds and the current uptime in
		// nanoseconds; at 1000 ms, waitUntil(1500) advances 500,000,000 ns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(ms * 1000000 - SystemClock.uptimeNanos()));
	}

	static int shown(ImageView v) {
		// Identifies a drawable by the resource id it was created from, with 0 when the view has
		// none.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static void opened(Class<?> c) {
		assertEquals(c.getName(), next().getComponent().getClassName());
	}

	@Test
	public void startOpensPrestartAndShowsTheBanner() throws Exception {
		// The launcher entry is Game, which starts Prestart while being set up.
		Game g = (Game) launch();
		opened(Prestart.class);
		assertTrue(g.findViewById(R.id.adView1).isShown());
		assertEquals(R.drawable.put_en, shown(g.put));
	}

	@Test
	public void prestartPreloadsAndItsStartOpensGame() throws Exception {
		launch();
		Activity p = open(next());
		assertEquals(1, MainParams.a_preload);
		assertTrue(Prestart.interstitial.isLoaded());
		p.findViewById(R.id.start).performClick();
		opened(Game.class);
	}

	@Test
	public void touchPlaysTheAnimationThenAVerdictAt6000ms() throws Exception {
		Game g = game();
		long down = SystemClock.uptimeMillis();
		tap(g.main_pic);
		waitUntil(down + 1);
		assertTrue(((AnimationDrawable) g.animView.getDrawable()).isRunning());
		tap(g.put);
		assertEquals(R.anim.animation4, shown(g.animView));
		// At 5999 ms after the first touch the verdict is still pending; at 6000 ms it appears.
		waitUntil(down + 5999);
		assertFalse(g.put.isEnabled());
		assertEquals(0, shown(g.res));
		waitUntil(down + 6000);
		assertTrue(g.put.isEnabled());
		assertEquals(R.drawable.r_en, shown(g.put));
		assertTrue(shown(g.res) == R.drawable.tr_en || shown(g.res) == R.drawable.fl_en);
	}

	@Test
	public void tapOnTheVerdictRestarts() throws Exception {
		Game g = game();
		tap(g.main_pic);
		waitUntil(SystemClock.uptimeMillis() + 6000);
		tap(g.main_pic);
		tap(g.put);
		waitUntil(SystemClock.uptimeMillis() + 6000);
		assertEquals(R.drawable.put_en, shown(g.put));
		assertFalse(g.put.isEnabled());
		// Resource ids are positive, so a zero sum means both the verdict and the animation are
		// cleared.
		assertEquals(0, shown(g.res) + shown(g.animView));
	}

	@Test
	public void backControlAndBackKeyOpenPrestart() throws Exception {
		Game g = game();
		g.findViewById(R.id.back).performClick();
		opened(Prestart.class);
		g.onBackPressed();
		opened(Prestart.class);
	}

	@Test
	public void interstitialShowsThenSkipsOneThenShowsAgain() throws Exception {
		Game g = game();
		// The flag alternates across the flow: 1 after the first Game, 0 after restart, 1 after
		// back, 0 in the next Game.
		assertEquals(1, MainParams.ads_was_show);
		g.restart(g.put);
		assertEquals(0, MainParams.ads_was_show);
		g.back(g.put);
		assertEquals(1, MainParams.ads_was_show);
		open(next()).findViewById(R.id.start).performClick();
		open(next());
		assertEquals(0, MainParams.ads_was_show);
	}
}
