/*
 * Logs the horizontal and vertical direction of each fling and, on a left-to-right fling, calls
 * cancellaDocumento(null) on its own DocLocaliFragment instance.
 */
package com.evlatro.idhoc3;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class  MySimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    DocLocaliFragment docLocaliFragment = new DocLocaliFragment();
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Equal start and end X log no horizontal direction; the same holds for Y.
        if(e1.getX()<e2.getX()){
            Log.d("MOVIMENTO", "Left to Right");
            docLocaliFragment.cancellaDocumento(null);
        }

        if(e1.getX()>e2.getX()){
            Log.d("MOVIMENTO", "Right to Left");
        }

        if(e1.getY()<e2.getY()){
            Log.d("MOVIMENTO", "Up to Down");
        }

        if(e1.getY()>e2.getY()){
            Log.d("MOVIMENTO", "Down to Up");
        }

        // Returning true marks every fling as consumed, whatever its direction.
        return true;
    }


}
