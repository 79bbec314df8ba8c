package com.telmetra.gomax.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout on a half-transparent white background, so the screen behind it shows through.
 */
public class TransparentPanel extends LinearLayout
{
	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.argb(200, 255, 255, 255));
	}
}
