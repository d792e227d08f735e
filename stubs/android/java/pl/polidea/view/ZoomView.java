/*
 * Stand-in for pl.polidea.view.ZoomView (Polidea's android-zoom-view), which no package registry here
 * serves. A FrameLayout that zooms its child: pinch to zoom between 1x and the maximum, double tap to
 * switch between 1x and the maximum, drag to move a zoomed child. Only the members the app uses, and
 * getZoom.
 */
package pl.polidea.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomView extends FrameLayout {
    private float zoom = 1f;
    private float maxZoom = 2f;
    private float panX;
    private float panY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(zoom > 1f ? 1f : ZoomView.this.maxZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panX += distanceX;
                panY += distanceY;
                apply();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1f, maxZoom);
        zoomTo(zoom, getWidth() / 2f, getHeight() / 2f);
    }

    public float getZoom() {
        return zoom;
    }

    /** Zooms keeping the child's point under (focusX, focusY) in place. */
    private void zoomTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(maxZoom, newZoom));
        panX = (focusX + panX) / zoom * newZoom - focusX;
        panY = (focusY + panY) / zoom * newZoom - focusY;
        zoom = newZoom;
        apply();
    }

    /** Keeps the zoomed child covering the view, then scales and moves every child. */
    private void apply() {
        panX = Math.max(0f, Math.min(getWidth() * (zoom - 1f), panX));
        panY = Math.max(0f, Math.min(getHeight() * (zoom - 1f), panY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(0f);
            child.setPivotY(0f);
            child.setScaleX(zoom);
            child.setScaleY(zoom);
            child.setTranslationX(child.getLeft() * (zoom - 1f) - panX);
            child.setTranslationY(child.getTop() * (zoom - 1f) - panY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
