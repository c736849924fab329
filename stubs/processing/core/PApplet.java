/*
 * Stand-in for the Processing for Android core's PApplet (Processing 2 style: the sketch is the
 * Activity). Not the real engine: only the members that the sketch uses, drawing with
 * android.graphics on a Bitmap the size of the sketch, shown by a View that fills the activity.
 */
package processing.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PApplet extends Activity {

	public static final int CORNER = 0, CENTER = 3, BASELINE = 0, RGB = 1, PORTRAIT = 1;
	public static final float TWO_PI = (float) (2 * Math.PI);

	public int displayWidth, displayHeight, width, height;
	public int mouseX, mouseY;
	public boolean mousePressed;

	private Bitmap screen;
	private Canvas canvas;
	private View surface;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			draw();
			surface.invalidate();
			handler.postDelayed(this, 1000 / 60);
		}
	};
	private long start;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint imagePaint = new Paint();
	private boolean doStroke = true;
	private int imageMode = CORNER, textAlignY = BASELINE;

	/**
	 * Here setup() runs on the main thread inside onCreate, and draw() runs on the main looper
	 * every 16 ms, then the view is invalidated; Processing for Android instead calls both from
	 * its own animation thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		width = sketchWidth();
		height = sketchHeight();
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		fillPaint.setColor(Color.WHITE);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		surface = new View(this) {
			@Override
			protected void onDraw(Canvas c) {
				c.drawBitmap(screen, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return surfaceTouchEvent(event);
			}
		};
		setContentView(surface);
		start = SystemClock.uptimeMillis();
		setup();
		handler.postDelayed(frame, 1000 / 60);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	public int sketchWidth() { return displayWidth; }
	public int sketchHeight() { return displayHeight; }

	public void setup() {}
	public void draw() {}
	public void mousePressed() {}
	public void mouseDragged() {}
	public void mouseReleased() {}

	public boolean surfaceTouchEvent(MotionEvent event) {
		mouseX = (int) event.getX();
		mouseY = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mousePressed = true;
			mousePressed();
			break;
		case MotionEvent.ACTION_MOVE:
			mouseDragged();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mousePressed = false;
			mouseReleased();
			break;
		}
		return true;
	}

	public void orientation(int which) {
		setRequestedOrientation(which == PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public int millis() { return (int) (SystemClock.uptimeMillis() - start); }

	public void delay(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// Files

	public PImage createImage(int w, int h, int format) {
		return new PImage(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	public PImage loadImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		try (InputStream in = getAssets().open(path)) {
			return new PImage(BitmapFactory.decodeStream(in, null, options));
		} catch (IOException e) {
			println("The file \"" + path + "\" is missing or inaccessible.");
			return null;
		}
	}

	public PFont loadFont(String path) {
		return new PFont(Typeface.createFromAsset(getAssets(), path));
	}

	// Colour

	/** A grey level when c has no alpha and is at most 255, else an ARGB colour, as in Processing. */
	private static int argb(int c) {
		return (c & 0xff000000) == 0 && c <= 255 ? Color.rgb(c, c, c) : c;
	}

	private static int clamp(float v) { return Math.max(0, Math.min(255, (int) v)); }

	public int color(float r, float g, float b) { return Color.rgb(clamp(r), clamp(g), clamp(b)); }

	public void fill(int c) { fillPaint.setColor(argb(c)); }

	public void fill(float r, float g, float b) { fill(color(r, g, b)); }

	public void noStroke() { doStroke = false; }

	public void stroke(int c) {
		doStroke = true;
		strokePaint.setColor(argb(c));
	}

	public void stroke(float r, float g, float b) { stroke(color(r, g, b)); }

	public void strokeWeight(float weight) { strokePaint.setStrokeWidth(weight); }

	public void tint(int c) {
		int t = argb(c);
		imagePaint.setColorFilter(new LightingColorFilter(t & 0xffffff, 0));
		imagePaint.setAlpha(Color.alpha(t));
	}

	public void tint(float gray, float alpha) { tint(Color.argb(clamp(alpha), clamp(gray), clamp(gray), clamp(gray))); }

	public void noTint() {
		imagePaint.setColorFilter(null);
		imagePaint.setAlpha(255);
	}

	public int get(int x, int y) {
		return x >= 0 && y >= 0 && x < width && y < height ? screen.getPixel(x, y) : 0;
	}

	// Shapes and images

	public void rect(float x, float y, float w, float h) {
		RectF r = new RectF(x, y, x + w, y + h);
		canvas.drawRect(r, fillPaint);
		if (doStroke) canvas.drawRect(r, strokePaint);
	}

	public void ellipse(float x, float y, float w, float h) {
		RectF r = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		canvas.drawOval(r, fillPaint);
		if (doStroke) canvas.drawOval(r, strokePaint);
	}

	public void line(float x1, float y1, float x2, float y2) {
		if (doStroke) canvas.drawLine(x1, y1, x2, y2, strokePaint);
	}

	public void imageMode(int mode) { imageMode = mode; }

	public void image(PImage img, float x, float y) { image(img, x, y, img.width, img.height); }

	public void image(PImage img, float x, float y, float w, float h) {
		if (imageMode == CENTER) {
			x -= w / 2;
			y -= h / 2;
		}
		canvas.drawBitmap(img.bitmap, null, new RectF(x, y, x + w, y + h), imagePaint);
	}

	public void pushMatrix() { canvas.save(); }
	public void popMatrix() { canvas.restore(); }

	// Text

	public void textAlign(int alignX, int alignY) {
		fillPaint.setTextAlign(alignX == CENTER ? Paint.Align.CENTER : Paint.Align.LEFT);
		textAlignY = alignY;
	}

	public void textFont(PFont font, float size) {
		fillPaint.setTypeface(font.typeface);
		fillPaint.setTextSize(size);
	}

	public void text(String s, float x, float y) {
		if (textAlignY == CENTER) {
			Paint.FontMetrics m = fillPaint.getFontMetrics();
			y -= (m.ascent + m.descent) / 2;
		}
		canvas.drawText(s, x, y, fillPaint);
	}

	// Maths and output

	public static float sin(float angle) { return (float) Math.sin(angle); }
	public static int round(float n) { return Math.round(n); }

	public static float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	public static float map(float value, float start1, float stop1, float start2, float stop2) {
		return start2 + (stop2 - start2) * ((value - start1) / (stop1 - start1));
	}

	public static void print(Object what) { System.out.print(what); }
	public static void println(Object what) { System.out.println(what); }
}
