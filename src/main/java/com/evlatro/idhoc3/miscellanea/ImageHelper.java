/*
 * Static helpers that locate a stored image by key under the app's external pictures directory and
 * show it in an ImageView. The file lookup runs through BaseTaskExecutor.doAsync, and the second
 * lambda receives the resulting File. When a loaded image is tapped, it opens in a
 * FragmentVisualizer dialog that hosts a ZoomImageFragment. The image can be given to the zoom
 * dialog as a Uri or as a decoded Bitmap.
 */
package com.evlatro.idhoc3.miscellanea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;
import com.evlatro.idhoc3.main_activity;

import java.io.File;

public class ImageHelper
{
    public static final String KEYIMGPATH = "imagepath";

    /**
     * The context must be a main_activity; any other Context causes a ClassCastException on the
     * cast below.
     */
    public static void openZoomImage(String title, final Context context, Uri imagePath)
    {
        FragmentVisualizer dialogFragment = FragmentVisualizer.newInstance(0, 0,
                title, "zoom_image_fragment", null, null);
        ZoomImageFragment zoomImageFragment = ZoomImageFragment.newInstance();
        zoomImageFragment.setPath(imagePath);
        FragmentTransaction ft = ((main_activity)context).getSupportFragmentManager().beginTransaction();
        // The child fragment is attached before show(), so the dialog has its content when it is
        // displayed.
        dialogFragment.setChildFragment(zoomImageFragment);
        dialogFragment.show(ft, "zoom_image_visualizer");
        // Sizes the dialog to 75 percent in each dimension; this call comes after show().
        dialogFragment.setDialogPercentageDimensions(75d, 75d);
    }

    public static void openZoomImage(String title, final Context context, Bitmap imageBitmap)
    {
        FragmentVisualizer dialogFragment = FragmentVisualizer.newInstance(0, 0,
                title, "zoom_image_fragment", null, null);
        ZoomImageFragment zoomImageFragment = ZoomImageFragment.newInstance();
        zoomImageFragment.setImageBitmap(imageBitmap);
        FragmentTransaction ft = ((main_activity)context).getSupportFragmentManager().beginTransaction();
        dialogFragment.setChildFragment(zoomImageFragment);
        dialogFragment.show(ft, "zoom_image_visualizer");
        dialogFragment.setDialogPercentageDimensions(75d, 75d);
    }

    /**
     * Ripristina l'immagine in memoria
     **/
    public static File recoverImageFromMemory(String keyImg, Context context)
    {
        File profileFile;
        // An optional subfolder stored in the profile preferences under "imagepath".
        String path = UtilityClass.getProfilePreferences(context).get(ImageHelper.KEYIMGPATH);
        if (keyImg != null && !keyImg.isEmpty())
        {
            // A null or empty key makes the method return null without building a path.
            if (path == null || path.isEmpty())
            {
                // With no stored subfolder, the file is looked up in idhoc/immagini under the
                // pictures directory.
                profileFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/" + keyImg);
            }
            else
            {
                profileFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + path + "/" + keyImg);
            }
        }
        else
        {
            profileFile = null;
        }
        return profileFile;
    }

    /**
     * Returns at once. The image view and the label are updated later, when doAsync delivers the
     * File to the second lambda.
     */
    public static void attachImageToView(final ImageView imageView, final TextView textView, String keyImg,
                                         final String label, final Context context) throws RuntimeException
    {
        BaseTaskExecutor.getInstance().doAsync(
            () -> recoverImageFromMemory(keyImg, context),
            image ->
            {
                // Starts as true, so every branch except a successful decode leaves the image view
                // hidden.
                boolean pictureNotFound = true;
                if (imageView != null)
                {
                    if (image != null && image.exists())
                    {
                        Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        if (myBitmap == null)
                        {
                            // decodeFile returns null when the file cannot be decoded as an image,
                            // so such a file counts as not found.
                            pictureNotFound = true;
                        }
                        else if (myBitmap.getByteCount() > 10E7)
                        {
                            Toast.makeText(context, context.getString(R.string.image_too_large_warning_message),
                                    Toast.LENGTH_SHORT).show();
                            pictureNotFound = true;
                        }
                        else
                        {
                            imageView.setImageBitmap(myBitmap);
                            // A tap opens the zoom dialog with the bitmap already decoded, using
                            // label as the title.
                            imageView.setOnClickListener(v -> openZoomImage(label, context, myBitmap));
                            pictureNotFound = false;
                        }
                    }
                    else
                    {
                        // The placeholder is set, but pictureNotFound is still true here, so the
                        // next line hides the view.
                        imageView.setImageResource(R.drawable.no_pics);
                    }
                    imageView.setVisibility(pictureNotFound ? View.GONE : View.VISIBLE);
                }
                if (textView != null)
                {
                    // The label text is always set. Only its visibility depends on the result, so
                    // it shows exactly when the image view is hidden.
                    textView.setText(context.getString(R.string.image_not_found_label).toUpperCase());
                    textView.setVisibility((pictureNotFound) ? View.VISIBLE : View.GONE);
                }
            }
        );
    }

    public static int getResourceIdFromAttr(Context context, int attrResId)
    {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so resourceId is the final resource the theme attribute
        // points to.
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.resourceId;
    }

}
