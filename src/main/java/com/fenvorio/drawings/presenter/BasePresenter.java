package com.fenvorio.drawings.presenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    /**
     * Weak, so a presenter that outlives its screen does not keep the view alive.
     */
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Built without a Looper argument, so the presenter must be constructed on a thread with a
     * Looper. Results are handled on that thread, and dropped once the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isViewAttached()) handleNetMessage(msg);
        }
    };

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns null before attachView, after attachView(null) or after the view is collected.
     */
    public V getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    // Subclasses handle the results posted by network requests here
    public void handleNetMessage(Message msg) {

    }

}
