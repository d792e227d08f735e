package com.evlatro.idhoc3.base;

import android.os.AsyncTask;

/**
 *
 * @BaseAsyncTask AsyncTask della quale le applicazioni possono estendersi
 * fornendo alcune funzionalità standard (elemento result)
 * La listener onTaskFinished avvisa alla fine del task se va a buon fine
 * oppure no
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void>  {

    /**
     * Public and reset to null in onPreExecute, so a subclass must set it inside doInBackground
     * for getResult to see a value after completion.
     */
    public Object result = null;
    private OnBaseAsyncTaskCallback listener = null;

    /**
     * Metodo pubblico per gestire l'evento onTaskFinished
     * La richiesta deve contenere l'oggetto OnBaseAsyncTaskCallback che
     * dispone del metodo callback per gestire la finalizzazione del task
     * @param listener OnBaseAsyncTaskCallback
     */
    public void setOnBaseAsyncTaskCallback(OnBaseAsyncTaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Metodo standard delle AsyncTask
     * Imposta a null il result per partire con un risultato a null
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears any value left by a previous run before the background work starts.
        result = null;
    }

    /**
     * Runs off the main thread; the Void return carries no outcome, so any result goes through the
     * result field.
     */
    @Override
    protected abstract Void doInBackground(Void... voids);

    /**
     * Metodo standard delle AsyncTask
     * Avvisa la listener di finalizzazione del task.
     * Notifica il fatto che sia andato a buon fine invocando onTaskFinished
     */
    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        if (listener != null) {
            // Reports true whenever the task was not cancelled, even if doInBackground left result
            // null.
            listener.onTaskFinished(true);
        }
    }

    /**
     * Metodo standard delle AsyncTask
     * Avvisa la listener della cancellazione dell task.
     * Notifica il fatto che non sia andato a buon fine invocando onTaskFinished
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            // AsyncTask calls this instead of onPostExecute after cancellation, so the listener
            // hears exactly one of true or false.
            listener.onTaskFinished(false);
        }
    }

    /**
     * Metodo pubblico per ottenere il risultato dell'attivita' effettuata
     * @return Object result
     */
    public Object getResult() {
        return result;
    }

    /**
     * Interfaccia da implementare quando si desidera creare un task parallelamente
     * rispetto alla chiamata corrente.
     * Ritorna l'evento onTaskFinished quando il task asincrono e' terminato
     */
    public interface OnBaseAsyncTaskCallback {
        /**
         * Metodo da sovrascrivere che avvisa gli handler di un task
         * asyncrono della finalizzazione del task stesso
         * @param success: il metodo nella classe che implementa l'interfaccia
         *               ottiene questa flag a true se l'operazione e' andata
         *               a buon fine, false altrimenti
         */
        void onTaskFinished(boolean success);
    }
}
