package com.telmetra.gomax.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The player name field of the volunteer screen: an AutoCompleteTextView filled from the roster.
 */
public class CustomEditText extends AutoCompleteTextView
{
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
