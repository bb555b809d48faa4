/*
 * Builds one ping request each time the callback fires and hands it to the session with the path
 * /ping. The parameters start with the elapsed time as diffTime, plus an entities string when
 * builder c yields entities. The metric names come from the flags of the main adapter h and the
 * ads adapter i. Parameters and metric names go through c's b to form the request. The session's
 * d1 receives that request, then Y0 runs.
 */
package app.analytics2;

import androidx.appcompat.app.a0_2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import vc.o_2;

public final class PingCallback implements m8.d_2.a_2 {
   public final z8.b_2 session;

   public PingCallback(z8.b_2 session) {
      this.session = session;
   }

   @Override
   public final void a(long elapsed) {
      z8.b_2 plugin = this.session;
      plugin.getClass();
      HashMap<String, String> params = new HashMap<>();
      params.put("diffTime", Long.toString(elapsed));
      a0_2 holder = plugin.k;
      if (holder.b != null) {
         holder.u(plugin.n);
      }

      z8.g builder = plugin.c;
      builder.getClass();
      String[] entityKeys = (String[]) z8.g.d.getValue();
      // A null key array gives b null keys, not an empty list.
      Map<String, String> entities = builder.b(null, entityKeys == null ? null : o_2.w0(entityKeys), true);
      if (!entities.isEmpty()) {
         params.put("entities", m8.f_2.e(entities));
      }

      LinkedList<String> metrics = new LinkedList<>();
      n8.b_2 adapter = plugin.h;
      if (adapter != null) {
         // With flag c set, pauseDuration replaces bitrate, throughput and fps, and adBitrate is
         // skipped too.
         if (adapter.b.c) {
            metrics.add("pauseDuration");
         } else {
            metrics.add("bitrate");
            metrics.add("throughput");
            metrics.add("fps");
            n8.b_2 adsAdapter = plugin.i;
            if (adsAdapter != null && adsAdapter.b.a) {
               metrics.add("adBitrate");
            }
         }

         if (plugin.h.b.b) {
            metrics.add("playhead");
         }

         if (plugin.h.b.e) {
            metrics.add("bufferDuration");
         }

         if (plugin.h.b.d) {
            metrics.add("seekDuration");
         }

         plugin.h.getClass();
      }

      adapter = plugin.i;
      if (adapter != null) {
         if (adapter.b.a) {
            metrics.add("adPlayhead");
            metrics.add("adViewability");
            metrics.add("adViewedDuration");
         }

         if (plugin.i.b.e) {
            metrics.add("adBufferDuration");
         }

         if (plugin.i.b.c) {
            metrics.add("adPauseDuration");
         }
      }

      String path = "/ping";
      Map<String, String> request = builder.b(params, metrics, false);
      plugin.d1(request, path);
      m8.e_2.a_2.a(path);
      plugin.Y0();
      plugin.g_3.getClass();
   }
}
