/*
 * Defines two attribute keys, one for upload and one for download, under which progress listener
 * functions are stored. Each listener takes two Long values and a continuation.
 */
package app.ktor;

public final class ProgressListenerKeys {
   public static final na.a_2<hd.q_2<Long, Long, yc.d_2<? super uc.x_2>, Object>> downloadProgressKey;
   public static final na.a_2<hd.q_2<Long, Long, yc.d_2<? super uc.x_2>, Object>> uploadProgressKey;

   static {
      na.a_2<hd.q_2<Long, Long, yc.d_2<? super uc.x_2>, Object>> key = new na.a_2<>("UploadProgressListenerAttributeKey");
      uploadProgressKey = key;
      key = new na.a_2<>("DownloadProgressListenerAttributeKey");
      downloadProgressKey = key;
   }
}
