/*
 * Holds the analytics settings with their starting values: account code, host, the SSL, logging,
 * CDN detection and ad tracking switches, ping interval, forward header name, known CDN names, and
 * several bundles and string lists. The constructor sets every final field. The account code,
 * player ID, transaction code and user agent are non-final and can be changed after construction.
 */
package app.analytics2;

import android.os.Bundle;


import java.util.ArrayList;

public final class YouboraConfig {
   /**
    * Fields marked transient are left out by Java serialization; eventBundle is not transient, so
    * it is kept.
    */
   public final transient Bundle adsBundle;
   public String accountCode = "nicetest";
   public final String authScheme = "Bearer";
   public final String cdnForwardHeader;
   public final boolean enableAdTracking;
   public final boolean enableCdnDetection;
   public final Bundle eventBundle;
   public final transient Bundle extraBundle;
   public final transient Bundle metadataBundle = new Bundle();
   /**
    * In seconds; the constructor sets 60.
    */
   public final int pingIntervalSeconds;
   public final transient Bundle sessionBundle;
   public final transient Bundle pingBundle;
   public final boolean enableLogging;
   public final boolean enableSsl;
   public final String host;
   /**
    * The constructor leaves this null, and transactionCode and userAgent too.
    */
   public String playerId;
   public String transactionCode;
   public final ArrayList<String> entityKeys;
   public String userAgent;
   public final ArrayList<String> knownCdnNames;
   public final ArrayList<String> ignoredKeys;

   public YouboraConfig() {
      Bundle bundle = new Bundle();
      this.sessionBundle = bundle;
      bundle = new Bundle();
      this.pingBundle = bundle;
      bundle = new Bundle();
      this.eventBundle = bundle;
      ArrayList<String> list = new ArrayList<>();
      this.entityKeys = list;
      this.host = "a-fds.youborafds01.com";
      this.enableLogging = true;
      this.enableSsl = true;
      this.enableCdnDetection = true;
      this.enableAdTracking = true;
      this.pingIntervalSeconds = 60;
      Bundle extra = new Bundle();
      // The first extra bundle becomes adsBundle, and extraBundle gets a separate new one further
      // down.
      this.adsBundle = extra;
      this.cdnForwardHeader = "x-cdn-forward";
      String[] cdnNames = new String[]{"Akamai", "Cloudfront", "Level3", "Fastly", "Highwindws", "Telefonica", "Amazon", "Edgecast", "NosOtt"};
      list = new ArrayList<>(java.util.Arrays.asList(cdnNames));
      this.knownCdnNames = list;
      extra = new Bundle();
      this.extraBundle = extra;
      this.ignoredKeys = new ArrayList<>();
   }
}
