package remote;

import async.Continuation2;
import responses.ColorCache;
import responses.StepperState;

public interface RemoteFetcher {
    /**
     * Each call takes three strings and delivers its typed result through the continuation.
     */
    Object queryStatus(String first, String second, String third, Continuation2<? super StepperState> continuation);

    Object sendBatch(String first, String second, String third, Continuation2<? super ColorCache> continuation);

    Object sendRequest(String first, String second, String third, Continuation2<? super ColorCache> continuation);
}
