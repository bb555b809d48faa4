/*
 * Collects pending events in a synchronized list and uploads them from the main thread: any
 * message reaching the handler starts an EventUploadTask on a copy of the list.
 */
package app.network.one;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import f0.e1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.PendingEvent;
import model.SessionState;

public final class EventUploader extends e1_2 {
    public final OneApiClient client;
    public final List<PendingEvent> pendingEvents = Collections.synchronizedList(new ArrayList());
    public Pair<SessionState, Long> cachedSession;
    public final Handler handler;

    public EventUploader(OneApiClient oneApiClient) {
        super(null);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                EventUploader eventUploader = EventUploader.this;
                // Dropping queued what=1 messages lets several triggers collapse into the single
                // upload started here.
                eventUploader.handler.removeMessages(1);
                // Copying hands the task a snapshot, so events added afterwards are not part of
                // this upload.
                new EventUploadTask(eventUploader, new ArrayList(eventUploader.pendingEvents)).execute(new Void[0]);
            }
        };
        this.client = oneApiClient;
    }
}
