/*
 * A fragment that shows one image in zoom_image_layout. It uses a Bitmap if one was set, and
 * otherwise the Uri. The setters must be called before the view is created, because onViewCreated
 * reads the fields only once. ImageHelper fills it and places it inside a dialog.
 */
package com.evlatro.idhoc3.miscellanea;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.R;

public class ZoomImageFragment extends Fragment {

    private View mContentView;
    private ImageView ivZoomed;
    private Uri path;
    private Bitmap imageBitmap;

    public static ZoomImageFragment newInstance()
    {
        Bundle args = new Bundle();
        return new ZoomImageFragment();
    }

    public void setPath(Uri path) {
        this.path = path;
    }

    public void setImageBitmap(Bitmap imageBitmap)
    {
        this.imageBitmap = imageBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps a reference to the ImageView so that onViewCreated can fill it after the view is
        // created.
        mContentView = inflater.inflate(R.layout.zoom_image_layout, container, false);
        ivZoomed = mContentView.findViewById(R.id.iv_zoomed);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // ivZoomed is null if the inflated layout has no iv_zoomed view, and then nothing is
        // shown.
        if (ivZoomed != null)
        {
            // A bitmap takes priority: if both setters were called, the Uri is ignored.
            if (imageBitmap != null)
            {
                ivZoomed.setImageBitmap(imageBitmap);
            }
            else
            {
                // Runs when no bitmap was set. path is null here if setPath was never called
                // either.
                ivZoomed.setImageURI(path);
            }
        }
    }

}
