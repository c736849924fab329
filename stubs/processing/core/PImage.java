/*
 * Stand-in for the Processing for Android core's PImage: an android.graphics.Bitmap with its size
 * and a pixels array. Not the real engine: only the members that the sketch uses.
 */
package processing.core;

import android.graphics.Bitmap;

public class PImage {

	public int width, height;
	public int[] pixels;
	final Bitmap bitmap;

	PImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public void loadPixels() {
		if (pixels == null) pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public void updatePixels() {
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
