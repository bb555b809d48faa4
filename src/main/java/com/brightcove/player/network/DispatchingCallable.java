/*
 * Defers one of three static calls behind a Callable: the constructors store the arguments and a
 * kind code, and call() casts the stored fields to the chosen target's parameter types and returns
 * its result.
 */
package com.brightcove.player.network;

import com.brightcove.player.offline.RequestConfig;

import io.sentry.Attachment;
import io.sentry.ILogger;
import io.sentry.ISerializer;
import io.sentry.ProfilingTraceData;
import io.sentry.SentryEnvelopeItem;
import io.sentry.exception.SentryEnvelopeException;

import java.io.File;
import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
  public final int kind;
  public final Object subject;
  public final long timestamp;
  public final Object context;
  public final Object callback;


  /**
   * Fixes kind at 0, so call() takes the DownloadManager branch.
   */
  public DispatchingCallable(DownloadManager subject, RequestConfig context, long timestamp, DownloadManager.Listener callback) {
    this.kind = 0;
      this.subject = subject;
      this.context = context;
      this.timestamp = timestamp;
      this.callback = callback;
  }


  /**
   * Kind 1 selects the Attachment branch and any value other than 0 or 1 the File branch; field
   * types that don't match that branch throw ClassCastException in call().
   */
  public DispatchingCallable(Object subject2, long timestamp2, Object context2, Object callback2, int i) {
    kind = i;
      subject = subject2;
      timestamp = timestamp2;
      context = context2;
      callback = callback2;
  }

    
    @Override
    public final Object call() throws SentryEnvelopeException {
        // Field roles shift per branch: context and callback become serializer and logger for kind
        // 1, but trace data and serializer otherwise.
        switch (kind) {
            case 0:
                return DownloadManager.d((DownloadManager) subject, (RequestConfig) context, timestamp, (DownloadManager.Listener) callback);
            case 1:
                return SentryEnvelopeItem.s((Attachment) subject, timestamp, (ISerializer) context, (ILogger) callback);
            default:
                return SentryEnvelopeItem.g((File) subject, timestamp, (ProfilingTraceData) context, (ISerializer) callback);
        }
    }
}
