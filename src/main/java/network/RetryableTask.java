/*
 * Runs work on an AsyncTask background thread and then, back on the main thread, either schedules
 * a retry or drops the finished batch. runTask reports failure only by throwing; doInBackground
 * stores that exception in error, and the result is always null.
 */
package network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.core.view.f1_2;

import upload.UploadTask;

@SuppressLint({"StaticFieldLeak"})
public abstract class RetryableTask<Result, E extends Exception> extends AsyncTask<Void, Void, Result> {
    public E error;

    public abstract void runTask();

    @Override // android.os.AsyncTask
    public final Result doInBackground(Void... voids) {
        try {
            runTask();
            return null;
        } catch (Exception e) {
            try {
                this.error = (E) e;
                return null;
            } catch (ClassCastException castFailure) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Result result) {
        // Both branches cast this to UploadTask, so only UploadTask subclasses can use this class;
        // success removes the batch from pendingItems, while failure leaves it there.
        E error = this.error;
        if (error != null) {
            UploadTask task = (UploadTask) this;
            f1_2.L(error);
            Handler handler = task.uploader.retryHandler;
            // Schedule a retry in three minutes.
            handler.sendMessageDelayed(Message.obtain(handler, 1), 180000L);
        } else {
            UploadTask task = (UploadTask) this;
            task.uploader.pendingItems.removeAll(task.batch);
        }
    }
}
