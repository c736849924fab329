/*
 * Stand-in for the Processing for Android core's PFont: an android.graphics.Typeface loaded from
 * the assets. Not the real engine.
 */
package processing.core;

import android.graphics.Typeface;

public class PFont {

	final Typeface typeface;

	PFont(Typeface typeface) {
		this.typeface = typeface;
	}
}
