package com.evlatro.idhoc3.item;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Questa classe rappresenta il 'contratto' che collega la parte logica dell'applicazione a quella
 * di presentazione.Tutto ciò a cui ogni dei due strati puo accedere è presente in questa classe
 */

public class ItemContract {
    public interface Presenter {
        void loadRrequest(String cacodice, String key);
        void priceRequest(ItemModel item, String itprofilo, Context context);
        void openPdfRequest(Uri uri, File pdf, Context context);
    }

    public interface View {
        void loadingAnimation(boolean show);
        void refreshView(ItemModel update);
        void refreshPriceView(String value);
        void openPdfResponse(Uri uri, boolean status);
    }
}
