/*
 * Starts the Histoire_D_oeuf activity under Robolectric with native graphics and drives it with
 * real MotionEvents, then checks its drawn pixels and its public fields. Frames only advance when
 * a test idles the main looper through frames(), so every touch is followed by idle time before
 * anything is read. Positions come from a 600 by 976 reference layout that x() and y() scale to
 * the display, and @Before builds a fresh activity for each test.
 */
package processing.test.histoire_d_oeuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Runs the sketch as Android starts it and plays the card activity with real touch events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Histoire_D_oeufTest {

	// Placeholder colours of the phase-1 assets.
	static final int BACKGROUND = 0xfffff8e1, TORTUE = 0xff2e7d32, CARPE = 0xffef6c00, HUMAIN = 0xff1565c0;
	static final int ERROR_FRAME = 0xff8b0000;
	/**
	 * Reference y of the four slot rows, scaled through y() before use; the columns used with them
	 * are x 148, 325 and 500.
	 */
	static final int[] ROWS = {381, 547, 714, 869};

	Histoire_D_oeuf sketch;
	int width, height, top;

	@Before
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume; the 100 ms that follow let
		// several posted draw frames run, so the screen already holds the cards when a test reads
		// it.
		sketch = Robolectric.buildActivity(Histoire_D_oeuf.class, launch).setup().get();
		frames(100);
		width = sketch.displayWidth;
		height = sketch.displayHeight;
		// Reference y 160 is the row where the three cards wait; the tests press the cards there
		// at width/4, width/2 and 3*width/4.
		top = Math.round(y(160));
	}

	/**
	 * Scales a reference x to the display: with width 1080, x(325) = 325 * 1080 / 600 = 585.
	 */
	float x(float reference) { return reference * width / 600f; }
	float y(float reference) { return reference * height / 976f; }

	void frames(long ms) {
		// The paused main looper advances its clock by ms and runs every Runnable due by then, so
		// frames and delayed tasks run here, on the test thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Single pointer at (x, y), with down time and event time both set to now and no meta
		// state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		sketch.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses a card, moves it to the slot and lets go, with frames between. */
	void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		frames(20);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		frames(20);
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(20);
	}

	/** What the activity's window shows. */
	Bitmap screen() {
		Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The decor view draws the whole window, so the shot shows what the content view paints,
		// not the sketch's own fields.
		sketch.getWindow().getDecorView().draw(new Canvas(shot));
		return shot;
	}

	@Test
	public void startShowsPhaseOneCardsAtTheTop() throws Exception {
		Bitmap shot = screen();
		// FileOutputStream throws if the target directory does not exist, which fails this test
		// before any assertion.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Every pixel position in these tests assumes this display width.
		assertEquals(1080, width);
		assertEquals(BACKGROUND, shot.getPixel(10, 10));
		assertEquals(TORTUE, shot.getPixel(width / 4, top));
		assertEquals(CARPE, shot.getPixel(width / 2, top));
		assertEquals(HUMAIN, shot.getPixel(3 * width / 4, top));
	}

	@Test
	public void touchReachesTheSketch() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertTrue(sketch.TOUCH && sketch.TAP);
		// The coordinates are read back as ints.
		assertEquals(100, sketch.mouseX);
		assertEquals(200, sketch.mouseY);
		touch(MotionEvent.ACTION_UP, 100, 200);
		assertFalse(sketch.TOUCH || sketch.TAP);
	}

	@Test
	public void fourRowsEndTheActivity() {
		// As the shooting game leaves them, to be re-armed at the end.
		sketch.tortue_actif = sketch.carpe_actif = sketch.humain_actif = false;
		sketch.numactivite = 2;
		// Cards go to the columns 325, 148 and 500 in every row; the phase must be row + 1 before
		// the drags and row + 2 after them, except after the last row.
		for (int row = 0; row < 4; row++) {
			assertEquals(row + 1, sketch.phase);
			drag(width / 4, top, x(325), y(ROWS[row]));
			drag(width / 2, top, x(148), y(ROWS[row]));
			drag(3 * width / 4, top, x(500), y(ROWS[row]));
			frames(100);
			if (row < 3) {
				assertEquals(row + 2, sketch.phase);
			}
		}
		assertEquals(8, sketch.progression);
		assertEquals(0, sketch.numactivite);
		assertTrue(sketch.tortue_actif && sketch.carpe_actif && sketch.humain_actif);
	}

	@Test
	public void aMistakeShowsErreurAndSendsTheWrongCardsBack() {
		float row = y(ROWS[0]);
		// The first two cards swap columns compared with fourRowsEndTheActivity, while the third
		// goes to its usual column, 500.
		drag(width / 4, top, x(148), row);
		drag(width / 2, top, x(325), row);
		drag(3 * width / 4, top, x(500), row);

		Bitmap shot = screen();
		// With width 1080 this reads x = 540 - round(270) = 270 at mid height.
		assertEquals(ERROR_FRAME, shot.getPixel(width / 2 - Math.round(x(150)), height / 2));
		int white = 0;
		// Counts white pixels in the 200 pixels around the centre of the mid-height row; any one
		// counts as text.
		for (int x = width / 2 - 100; x < width / 2 + 100; x++) {
			white += shot.getPixel(x, height / 2) == 0xffffffff ? 1 : 0;
		}
		assertTrue("Erreur ! is written on the frame", white > 0);
		assertEquals(TORTUE, shot.getPixel(width / 4, top));
		assertEquals(CARPE, shot.getPixel(width / 2, top));
		// The third card stays in its slot at (x(500), row), while the other two are back at the
		// top.
		assertEquals(HUMAIN, shot.getPixel(Math.round(x(500)), Math.round(row)));
		assertEquals(1, sketch.phase);

		// The frames run before the retry; only the two cards that went back are dragged again,
		// now to each other's columns, and the phase moves on to 2.
		frames(3000);
		drag(width / 4, top, x(325), row);
		drag(width / 2, top, x(148), row);
		frames(100);
		assertEquals(2, sketch.phase);
	}
}
