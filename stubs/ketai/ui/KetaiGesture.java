/*
 * Stand-in for the Ketai library's ketai.ui.KetaiGesture, which no registry serves: hands each
 * touch event to Android's GestureDetector and ScaleGestureDetector and calls the sketch's
 * onTap, onDoubleTap, onLongPress, onFlick, onPinch and onRotate where the sketch declares them.
 */
package ketai.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import processing.core.PApplet;

public class KetaiGesture {

	private final PApplet parent;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scales;
	private float angle = Float.NaN;

	public KetaiGesture(PApplet parent) {
		this.parent = parent;
		gestures = new GestureDetector(parent, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				call("onTap", e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				call("onDoubleTap", e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				call("onLongPress", e.getX(), e.getY());
			}

			@Override
			public boolean onFling(MotionEvent start, MotionEvent end, float vx, float vy) {
				call("onFlick", end.getX(), end.getY(), start.getX(), start.getY(), (float) Math.hypot(vx, vy));
				return true;
			}
		});
		scales = new ScaleGestureDetector(parent, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				call("onPinch", d.getFocusX(), d.getFocusY(), d.getCurrentSpan() - d.getPreviousSpan());
				return true;
			}
		});
	}

	public boolean surfaceTouchEvent(MotionEvent event) {
		gestures.onTouchEvent(event);
		scales.onTouchEvent(event);
		rotate(event);
		return true;
	}

	/** Two fingers turning: the change in the angle of the line between them since the last move. */
	private void rotate(MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() < 2) {
			angle = Float.NaN;
			return;
		}
		float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
		float now = (float) Math.atan2(y1 - y0, x1 - x0);
		if (!Float.isNaN(angle)) {
			call("onRotate", (x0 + x1) / 2, (y0 + y1) / 2, now - angle);
		}
		angle = now;
	}

	private void call(String name, float... args) {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, float.class);
		Method handler;
		try {
			handler = parent.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return;
		}
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) values[i] = args[i];
		try {
			handler.invoke(parent, values);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}
}
