/*
 * Stand-in for SmartRefreshLayout's footer, which no registry serves; the app calls it by these
 * short names.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClassicsFooter extends ImageView {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
    }

    /**
     * Shows this drawable in the footer.
     */
    public void a(int drawableId) {
        setImageResource(drawableId);
    }

    /**
     * Sets the footer's background colour; 0 is transparent.
     */
    public void d(int color) {
        setBackgroundColor(color);
    }
}
