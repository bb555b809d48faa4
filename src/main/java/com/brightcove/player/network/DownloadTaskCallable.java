/*
 * Pairs a DownloadManager with an item id and, when called, hands both to one of three static
 * DownloadManager methods chosen by kind, returning that method's result.
 */
package com.brightcove.player.network;

import java.util.concurrent.Callable;

public final class DownloadTaskCallable implements Callable {
  public final int kind;
  public final DownloadManager manager;
  public final Long itemId;


  public DownloadTaskCallable(DownloadManager manager, Long itemId, int kind) {
      this.kind = kind;
    this.manager = manager;
    this.itemId = itemId;
  }


  @Override
  public final Object call() {
      // Kinds 0 and 1 pick b and g; any other value falls to c.
      switch (kind) {
          case 0:
              return DownloadManager.b(this.manager, this.itemId);
          case 1:
              return DownloadManager.g(this.manager, this.itemId);
          default:
              return DownloadManager.c(this.manager, this.itemId);
      }
  }
}
