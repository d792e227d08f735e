/*
 * Grows the list's own height to fit every row, so it can sit inside a scrolling parent without
 * scrolling itself; the height is recalculated during drawing whenever the item count changes.
 */
package com.evlatro.idhoc3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class AutoResizeListView extends ListView {

  private ViewGroup.LayoutParams params;
  private int oldCount = 0;

  public AutoResizeListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Resizing only when the count changes avoids a layout loop, since setLayoutParams triggers
    // another layout and draw.
    if (getCount() != oldCount) {
      int height = 101;
      if (getCount() != 0) height = getChildAt(0).getHeight() + 1;
      oldCount = getCount();
      params = getLayoutParams();
      // The first child's height plus one pixel is used for every row; for example 48-pixel rows
      // and 5 items give 49 × 5 = 245. An empty list keeps 101.
      params.height = getCount() == 0 ? height : height * getCount();
      setLayoutParams(params);
    }
    super.onDraw(canvas);
  }
}
