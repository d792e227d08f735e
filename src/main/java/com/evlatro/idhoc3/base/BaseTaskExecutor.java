package com.evlatro.idhoc3.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseTaskExecutor {

    private static BaseTaskExecutor instance;

    private final Executor background;
    private final Handler mainHandler;

    private BaseTaskExecutor() {
        // A single thread runs tasks one at a time in the order they were submitted, so a long
        // task delays all later ones.
        this.background = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so concurrent first calls cannot create two executors.
     */
    public static synchronized BaseTaskExecutor getInstance(){
        if (instance==null){
            instance = new BaseTaskExecutor();
        }
        return instance;
    }

    public <T> void doAsync(final Callable<T> callable, final CallBack<T> callBack){
        background.execute(()->{
            try {
                final T res = callable.call();
                mainHandler.post(()->{
                    callBack.onTaskFinish(res);
                });
            }catch (final Exception e){
                e.printStackTrace();
                mainHandler.post(()->{
                    callBack.onTaskFinish(null);
                });
            }
        });
    }

    /**
     * Interface CallBack for doAsync Task Execution returns T
     * @param <T> tipo del risultato del task
     */
    public interface CallBack<T> {

        /**
         * Metodo invocato sul main thread al termine del task
         * @param res risultato del task, null in caso di errore
         */
        void onTaskFinish(T res);

    }

}
