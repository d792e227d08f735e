/*
 * Bridges the item views and the data layer by running each request on BaseTaskExecutor: doAsync
 * receives the background work and then a callback that gets its result. Each callback checks the
 * view for null before updating it. The database helper is a static field, so the last presenter
 * created sets it for all.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;
import android.net.Uri;

import com.evlatro.idhoc3.DatabaseHelper;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.BaseTaskExecutor;

import java.io.File;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

/**
 * Questa classe rappresenta il 'mediatore' che collega la parte logica dell'applicazione
 * con il suo livello di presentazione
 */
public class ItemModelPresenter implements ItemContract.Presenter {
    private ItemContract.View view;
    /**
     * Static, so each new presenter replaces the helper used by every existing one.
     */
    private static DatabaseHelper dBase = null;
    ItemModelPresenter(ItemContract.View view, DatabaseHelper dBase){
        this.view = view;
        ItemModelPresenter.dBase = dBase;
    }

    @Override
    public void loadRrequest(String cacodice, String key){
        // The loading animation is shown before the background query and hidden in the callback,
        // just before refreshView.
        if(view != null)
            view.loadingAnimation(true);
        BaseTaskExecutor.getInstance().doAsync(() -> {
                    return ItemModelDB.getItem(cacodice, key, dBase);
                }
                , (itemModel) -> {
                    if(view != null){
                        view.loadingAnimation(false);
                        view.refreshView(itemModel);
                    }
                });
    }

    @Override
    public void priceRequest(ItemModel model, String itprofilo, Context context){
        BaseTaskExecutor.getInstance().doAsync(() -> {
            double price = -1;
            price = ItemModelDB.getItemPrice(model, itprofilo, context, dBase);
            // A negative price, such as the initial -1, is shown as "0.0" formatted with the digit
            // count for "P", so the view never shows a negative value.
            return UtilityClass.format(price >= 0.0 ? String.valueOf(price) : "0.0", UtilityClass.getDigits("P"));
        }, (value) -> {
            if(view != null){
                view.refreshPriceView(value);
            }
        });
    }

    @Override
    public void openPdfRequest(Uri uri, File pdf, Context context) {
        BaseTaskExecutor.getInstance().doAsync(() -> {
            boolean status = false;
            // Try-with-resources closes the stream; any failure in opening or copying leaves
            // status false, and the view is told so.
            try (OutputStream out = context.getContentResolver().openOutputStream(uri, "w")) {
                FileUtils.copyFile(pdf, out);
                status = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }, (value) -> {
            if(view != null)
                view.openPdfResponse(uri, value);
        });
    }
}
