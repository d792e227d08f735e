/*
 * Fills a grid with one cell per cursor row, each showing a picture loaded from a folder on
 * external storage. The folder is resolved once at construction from the profile preferences. Each
 * getView call moves the shared cursor to the cell's position and joins the folder with the row's
 * file name. It then decodes that file at reduced size, or shows a placeholder drawable when no
 * such file exists.
 */
package com.evlatro.idhoc3.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.idhoc3.CatalogoActivity;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.Record;
import com.evlatro.idhoc3.UtilityClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GridImageAdapter extends BaseAdapter{

    private Context mContext;
    private Cursor mCursor;
    private String mTipopen;
    private String mNameFile;
    String mPathFile;
    Record mRec;

    public GridImageAdapter(Context c, Cursor cursor) {
        mContext = c;
        mCursor = cursor;

        // Profile preferences are read first because getImagePath, called next, needs mRec to pick
        // the image folder.
        mRec = UtilityClass.getProfilePreferences(mContext);
        this.mPathFile = getImagePath();
    }

    public int getCount() {
        return this.mCursor.getCount();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        ImageView imageView;
        TextView txCodice = null;
        TextView txDescri = null;
        TextView txLabel = null;
        TextView txDispo = null;

        // Both branches look up the same child views; reusing convertView only skips inflating the
        // layout.
        if (convertView == null) {
            LayoutInflater inflater = ((CatalogoActivity)mContext).getLayoutInflater();
            grid = inflater.inflate(R.layout.singlegrid_layout, parent, false);

            imageView = (ImageView) grid.findViewById(R.id.imgCatalogoGrid);
            txCodice  = (TextView) grid.findViewById(R.id.txCatalogCodice);
            txDescri  = (TextView) grid.findViewById(R.id.txCatalogCadescri);
            txLabel = (TextView) grid.findViewById(R.id.txLabelCatalogoDispo);
            txDispo = (TextView) grid.findViewById(R.id.txCatalogDispo);
        } else{
            // recycle the view
            grid = convertView;

            imageView =  (ImageView)grid.findViewById(R.id.imgCatalogoGrid);
            txCodice  = (TextView)grid.findViewById(R.id.txCatalogCodice);
            txDescri  = (TextView)grid.findViewById(R.id.txCatalogCadescri);
            txLabel =   (TextView)grid.findViewById(R.id.txLabelCatalogoDispo);
            txDispo = (TextView)grid.findViewById(R.id.txCatalogDispo);
        }

        Bitmap mBitmap;
        File mImgFile = null;
        BitmapFactory.Options bfopt = new BitmapFactory.Options();
        bfopt.inDither = true;
        // A sample size of 4 decodes a quarter of the width and height, so an 800x600 file becomes
        // a 200x150 bitmap with a sixteenth of the pixels.
        bfopt.inSampleSize=4;

        // moveToFirst is false on an empty cursor, so no file is picked; otherwise the cursor is
        // then moved to this cell's row.
        if(mCursor.moveToFirst()) {
            mCursor.moveToPosition(position);

            // The row's ahimgart value is appended to the folder path, which already ends with a
            // slash, so a value of a.jpg gives the folder followed by a.jpg.
            mNameFile = mPathFile  + mCursor.getString(mCursor.getColumnIndex("ahimgart"));
            mImgFile = new File(mNameFile);
        }

        BufferedInputStream instream = null;

        if (mImgFile.isFile()) {
            // This Rect is the outPadding argument that decodeStream writes into; its starting
            // values do not crop the image.
            Rect rtangl = new Rect(1,1,200,200);
            try {
                instream = new BufferedInputStream(new FileInputStream(this.mNameFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            mBitmap = BitmapFactory.decodeStream(instream, rtangl, bfopt);
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            imageView.setImageBitmap(mBitmap);
        } else {
            imageView.setImageResource(R.drawable.no_pics);
        }

        return grid;
    }

    // image folder: default one, or the one set in the profile preferences
    private String getImagePath() {
        // An empty imagepath gives the fixed idhoc/immagini subfolder of the app's external
        // pictures directory; a value such as cat gives the pictures directory followed by /cat/.
        return (mRec.get("imagepath").equalsIgnoreCase(""))?
                mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/idhoc/immagini/":
                mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + mRec.get("imagepath") + "/";
    }
}
