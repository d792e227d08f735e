/*
 * Makes the list report the full height of all its rows rather than a scrolling window. It does
 * this by replacing the height constraint that its parent passes in, so a wrap_content list can be
 * placed inside a scroll view.
 */
package com.evlatro.idhoc3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Esempio d'uso nel Layout xml:
     * com.evlatro.idhoc3.views.CustomListView
     *      android:id="@+id/listview_with_dimension"
     *      android:layout_width="wrap_content"
     *      android:layout_height="wrap_content"
     *      android:visibility="visible" />
     *
     * */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. An AT_MOST spec with this very large bound makes
        // ListView measure every row and return their total height, not a clipped or single-row
        // size.
        int maxHeight = 536870911;
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
