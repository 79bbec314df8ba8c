/*
 * Callback reporting which side's drawable, top, bottom, left or right, was clicked.
 */
package com.telmetra.gomax.util;

public interface DrawableClickListener 
{
        public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
        public void onClick(DrawablePosition target);
}
