/*
 * Resolves the app's distribution channel from manifest meta-data and persists each result through
 * PrefsHelper, so later launches reuse the first pick. rawChannel reads the meta-data value under
 * channelKey, which may list several channels separated by '|', optionally as "name:weight".
 * channelResolved picks one at random, may append a locale suffix or a '9' A/B marker, and
 * saveChannel stores the name, channel index and ad index. initChannel derives the azb and ab
 * values from those stored indexes, and the other getters cache derived values in a field first
 * and in preferences second.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.AppHelper;
import app.core.StoreConfig;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.utils.LocaleUtils;

import app.reflect.AnnotationReflector;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ChannelManager {
   public String azbCache;
   public String abCache;
   public String channelGroup;
   public String groupCache;
   public String localCache;
   public String countryCache;
   public String flagCache;
   public volatile static ChannelManager instance;
   /**
    * Key names are static but mutable because the constructor replaces them for the SDK app type,
    * which changes where meta-data is read and where preferences are written.
    */
   public static String channelKey = "UMENG_CHANNEL";
   public static String channel2Key = "DBT_CHANNEL2";
   public static String channelIdKey = "UMENG_CHANNEL_ID";
   public static String channelAdIdKey = "UMENG_CHANNEL_AD_ID";
   public Context appContext;
   public String metaChannel = "";
   public String metaChannel2 = "";
   @Nullable
   public String rawChannelCache = "";
   public String resolvedChannel;

   /**
    * -1 means "not cached"; channelId returns this field only when it holds another value.
    */
   public int cachedChannelId;

   static {
      Pattern.compile("([a-zA-Z0-9]+):([0-9]+)");
   }

   public ChannelManager() {
      cachedChannelId = -1;
      if (AppType.SDK.name.equals(StoreConfig.appType.name)) {
         channelKey = "DBT_CHANNEL";
         channel2Key = "DBT_CHANNEL2";
         channelIdKey = "DBT_CHANNEL_ID";
         channelAdIdKey = "DBT_CHANNEL_AD_ID";
      }

   }

   /**
    * Double-checked locking; the volatile field keeps other threads from seeing a partly built
    * instance.
    */
   public static ChannelManager getInstance() {
      if (instance == null) {
         synchronized(ChannelManager.class) {
            if (instance == null) {
               instance = new ChannelManager();
            }
         }
      }

      return instance;
   }

   /**
    * Lookup order is field, then the "ND_CHNL_FLAG" preference, then channelName; the computed
    * name is persisted, so the first value sticks even if the manifest later changes.
    */
   public String channelFlag() {
      if (this.flagCache == null) {
         AppHelper.getApplication();
         this.flagCache = PrefsHelper.getInstance().getString2("ND_CHNL_FLAG", null);
         if (this.flagCache == null) {
            this.flagCache = ChannelManager.getInstance().channelName();
            AppHelper.getApplication();
            PrefsHelper.getInstance().setString("ND_CHNL_FLAG", this.flagCache);
         }
      }

      return this.flagCache;
   }

   /**
    * Same field, preference, compute-and-persist order as channelFlag, reading the CHANNEL_GROUP
    * meta-data entry.
    */
   public String channelGroup() {
      if (this.groupCache == null) {
         AppHelper.getApplication();
         this.groupCache = PrefsHelper.getInstance().getString2("ND_CHNL_GROUP", null);
         if (this.groupCache == null) {
            ChannelManager manager = ChannelManager.getInstance();
            if (manager.channelGroup == null) {
               try {
                  // Flag 128 is PackageManager.GET_META_DATA; without it metaData is null and the
                  // get call throws, which the catch absorbs.
                  ApplicationInfo appInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
                  manager.channelGroup = PriceFormatter.asString(appInfo.metaData.get("CHANNEL_GROUP"));
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Storing "" rather than null lets the null check above treat the group as known,
               // so the meta-data is not read again.
               if (manager.channelGroup == null) {
                  manager.channelGroup = "";
               }
            }

            this.groupCache = manager.channelGroup;
            AppHelper.getApplication();
            PrefsHelper.getInstance().setString("ND_CHNL_GROUP", this.groupCache);
         }
      }

      return this.groupCache;
   }

   public String rawChannel() {
      if (TextUtils.isEmpty(this.rawChannelCache)) {
         try {
            ApplicationInfo appInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
            this.rawChannelCache = PriceFormatter.asString(appInfo.metaData.get(channelKey));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return this.rawChannelCache;
   }

   /**
    * -9999 in the preference means "never computed"; initChannel then fills azbCache and writes
    * the preference.
    */
   public String channelAzb() {
      if (this.azbCache == null) {
         AppHelper.getApplication();
         int azb = PrefsHelper.getInstance().getInt2("ND_CHNL_AZB", -9999);
         if (-9999 == azb) {
            this.initChannel();
         } else {
            this.azbCache = "" + azb;
         }
      }

      return this.azbCache;
   }

   /**
    * Keeps only the first '|' entry and drops any ":weight" part, e.g. "gp:3|web:1" gives "gp". It
    * reads the raw meta-data, not the randomly resolved channel.
    */
   public String channelName() {
      String channelName = "";

      try {
         String channel = ChannelManager.getInstance().rawChannel();
         if (channel != null && !channel.isEmpty()) {
            String[] channels = channel.split("\\|");
            channelName = channels[0];
            if (channelName.contains(":")) {
               channelName = channelName.substring(0, channelName.indexOf(":"));
            }

            return channelName;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return channelName;
   }

   /**
    * Returns -1 unless OnlineConfig reports an install version. If reading the key as an int
    * throws, it retries by parsing the stored string, still defaulting to -1.
    */
   public int adId() {
      if (!OnlineConfig.isInstallVersion(this.appContext)) {
         return -1;
      } else {
         int adId = -1;

         try {
            adId = PrefsHelper.getInstance().getInt2(channelAdIdKey, -1);
         } catch (Exception e) {
            e.getMessage();

            try {
               adId = PriceFormatter.parseInt(PrefsHelper.getInstance().getString2(channelAdIdKey, "-1"), -1);
            } catch (Exception e1) {
               e1.getMessage();
            }
         }

         return adId;
      }
   }

   /**
    * One entry of a weighted channel list; rangStart and rangEnd are its share of the cumulative
    * weight as fractions of the total.
    */
   public static class ChannelSlot {
      public double rangStart;
      public double rangEnd;
      public int index;
      public int weight;
      public String chnl;

      public ChannelSlot(int index, int weight, String chnl) {
         this.index = index;
         this.weight = weight;
         this.chnl = chnl;
      }
   }

   /**
    * Same sentinel scheme as channelAzb, backed by the "ND_CHNL_AB" preference.
    */
   public String channelAb() {
      if (this.abCache == null) {
         AppHelper.getApplication();
         int ab = PrefsHelper.getInstance().getInt2("ND_CHNL_AB", -9999);
         if (-9999 == ab) {
            this.initChannel();
         } else {
            this.abCache = "" + ab;
         }
      }

      return this.abCache;
   }

   /**
    * Order is field, then the "APPLocal" preference, then a mapping of the device country through
    * "country:locale" pairs, whose result is persisted. With the default table, a country of "hk"
    * maps to "tw", "jp" to "ja", and an unmatched one stays "ot".
    */
   public String localeCode() {
      if (!TextUtils.isEmpty(this.localCache)) {
         return this.localCache;
      } else {
         String savedLocale = PrefsHelper.getInstance().getString2("APPLocal", "");
         if (!TextUtils.isEmpty(savedLocale)) {
            return savedLocale;
         } else {
            String localCode = "ot";
            String countryCode = DeviceInfo2.getCountryCode(this.appContext);
            LocaleUtils.getInstance().getLocale(this.appContext);
            DeviceInfo2.getTimeZoneName();
            String localeConfig = AnnotationReflector.getAdsConstantString("PublishLocal", "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw");
            // A config without any ':' cannot form pairs, so it falls back to the built-in table.
            if (localeConfig == null || localeConfig.length() == 0 || !localeConfig.contains(":")) {
               localeConfig = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
            }

            String[] localePairs = localeConfig.split(",");
            if (localePairs != null && localePairs.length > 0) {
               int len = localePairs.length;

               for(int i = 0; i < len; ++i) {
                  String pair = localePairs[i];
                  String[] countryAndLocale = pair.split(":");
                  // Matches by suffix of the country code and does not break, so when several
                  // pairs match, the last one in the list wins.
                  if (countryAndLocale.length == 2 && countryCode.endsWith(countryAndLocale[0])) {
                     localCode = countryAndLocale[1];
                  }
               }
            }

            PrefsHelper.getInstance().setString("APPLocal", localCode);
            return localCode;
         }
      }
   }

   /**
    * Like channelName, but appends "-" plus the locale code when the name contains "google" or the
    * channelEndWithLocal constant is set. For example, "google_play:2|web:1" with locale "us"
    * gives "google_play-us".
    */
   public String channelWithLocale() {
      String channelName = "";

      try {
         String channel = this.rawChannel();
         if (channel != null && !channel.isEmpty()) {
            String[] channels = channel.split("\\|");
            channelName = channels[0];
            if (channelName.contains(":")) {
               channelName = channelName.substring(0, channelName.indexOf(":"));
            }

            boolean endWithLocale = AnnotationReflector.getAdsConstantBoolean("channelEndWithLocal", false);
            if (channelName.contains("google") || endWithLocale) {
               channelName = channelName + "-" + this.localeCode();
            }

            return channelName;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return channelName;
   }

   /**
    * Persists under channelKey, which channelResolved checks first, so once saved this channel is
    * returned on every later call. Any locale suffix is added before storing.
    */
   public String saveChannel(String channel, int chnlIndex, int adIndex) {
      boolean endWithLocale = AnnotationReflector.getAdsConstantBoolean("channelEndWithLocal", false);
      if (channel.contains("google") || endWithLocale) {
         channel = channel + "-" + this.localeCode();
      }

      PrefsHelper.getInstance().setString(channelKey, channel);
      PrefsHelper.getInstance().setInt(channelIdKey, chnlIndex);
      PrefsHelper.getInstance().setInt(channelAdIdKey, adIndex);
      return channel;
   }

   /**
    * Applied only while an ads A/B test is on. A trailing '1' becomes '9' ("ch1" gives "ch9");
    * otherwise '9' is appended ("ch" gives "ch9").
    */
   public final String adjustForAbTest(String channel) {
      if (OnlineConfig.isAdsABTest()) {
         if (channel.endsWith("1")) {
            channel = channel.substring(0, channel.length() - 1) + "9";
         } else {
            channel = channel + "9";
         }
      }

      return channel;
   }

   /**
    * Returns a previously saved choice if there is one. Otherwise it picks from the raw meta-data
    * in one of three ways: a plain '|' list, a weighted '|' list, or a single value. It saves the
    * pick so later launches repeat it.
    */
   public String channelResolved() {
      if (!TextUtils.isEmpty(this.resolvedChannel)) {
         return this.resolvedChannel;
      } else {
         String resolved = PrefsHelper.getInstance().getString2(channelKey, "");
         if (!TextUtils.isEmpty(resolved)) {
            return resolved;
         } else {
            try {
               String raw = this.rawChannel();
               if (TextUtils.isEmpty(raw)) {
                  return "";
               } else if (raw.contains("|") && !raw.contains(":")) {
                  String[] parts = raw.split("\\|");
                  int chnlIndex = AppUtils.randomInt(0, parts.length - 1);
                  String chosen = parts[chnlIndex];
                  if (chnlIndex == 0) {
                     int adIndex = AppUtils.randomInt(0, 1);
                     return adIndex == 0 ? this.saveChannel(chosen, chnlIndex, adIndex) : this.saveChannel(this.adjustForAbTest(chosen), chnlIndex, adIndex);
                  } else {
                     return this.saveChannel(chosen, chnlIndex, -1);
                  }
               } else if (raw.contains("|") && raw.contains(":")) {
                  // Entries are "name:weight"; pick one at random in proportion to its weight
                  ArrayList<ChannelSlot> slotList = new ArrayList<>();
                  String[] parts = raw.split("\\|");
                  int count = parts.length;
                  int total = 0;

                  int index = 0;
                  for(int i = 0; i < count; ++i) {
                     String ch = parts[i];
                     String name = ch.split(":")[0];
                     // An entry without ':' or with a non-numeric weight throws here; the outer
                     // catch then shows a toast and returns "".
                     int weight = Integer.parseInt(ch.split(":")[1]);
                     total += weight;
                     slotList.add(new ChannelSlot(index, weight, name));
                     ++index;
                  }

                  // All-zero weights would make every range empty and divide by zero below, so the
                  // configuration is rejected.
                  if (0 == total) {
                     throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
                  } else {
                     double rand = Math.random();
                     index = 0;

                     for(int i = 0; i < slotList.size(); ++i) {
                        ChannelSlot slot = slotList.get(i);
                        // Weights 3 and 1 give a total of 4, so slot 0 covers [0, 0.75] and slot 1
                        // covers [0.75, 1.0]; a rand of 0.8 picks slot 1. A shared boundary goes
                        // to the earlier slot, and the index > 0 check skips leading zero-weight
                        // slots whose range is [0, 0].
                        slot.rangStart = (double)index * 1.0D / (double)total;
                        index += slot.weight;
                        slot.rangEnd = (double)index * 1.0D / (double)total;
                        if (index > 0 && rand >= slot.rangStart && rand <= slot.rangEnd) {
                           int slotIndex = slot.index;
                           String slotChannel = slot.chnl;
                           if (slotIndex == 0) {
                              int adIndex = AppUtils.randomInt(0, 1);
                              return adIndex == 0 ? this.saveChannel(slotChannel, slotIndex, adIndex) : this.saveChannel(this.adjustForAbTest(slotChannel), slotIndex, adIndex);
                           }

                           return this.saveChannel(slotChannel, slotIndex, -1);
                        }
                     }

                     return "";
                  }
               } else {
                  // Single value: it keeps channel index -1 and draws only the ad index that
                  // decides the A/B marker.
                  int adIndex = AppUtils.randomInt(0, 1);
                  return adIndex == 0 ? this.saveChannel(raw, -1, adIndex) : this.saveChannel(this.adjustForAbTest(raw), -1, adIndex);
               }
            } catch (Exception e) {
               e.getMessage();
               // Nothing is saved on failure, so the next call attempts the resolution again.
               ToastHelper.getInstance().showToastOnUiThread(this.appContext, "渠道读取异常:" + e.getMessage(), true);
               return "";
            }
         }
      }
   }

   /**
    * Reads the stored ids and, if no ad id exists yet, resolves and saves a channel before reading
    * again. azb is the channel index when it is neither 0 nor -1; otherwise it is 9 for ad index 1
    * and 0 in all other cases. Weighted slot 2 gives azb 2 and ab 2, while slot 0 with ad index 1
    * gives azb 9 and ab 0.
    */
   public final void initChannel() {
      int channelId = ChannelManager.getInstance().channelId();
      int adId = ChannelManager.getInstance().adId();
      if (adId == -1) {
         ChannelManager.getInstance().channelResolved();
         channelId = ChannelManager.getInstance().channelId();
         adId = ChannelManager.getInstance().adId();
      }

      int azb;
      if (channelId != 0 && channelId != -1) {
         azb = channelId;
      } else if (adId == 1) {
         azb = 9;
      } else {
         azb = 0;
      }

      this.azbCache = azb + "";
      this.abCache = channelId + "";
      AppHelper.getApplication();
      PrefsHelper.getInstance().setInt("ND_CHNL_AZB", azb);
      AppHelper.getApplication();
      PrefsHelper.getInstance().setInt("ND_CHNL_AB", channelId);
   }

   /**
    * Prefers the value saved under channel2Key, then the meta-data value, which is persisted only
    * when non-empty, so a missing entry is looked up again on each call.
    */
   public String channelFromMeta() {
      String resolved = PrefsHelper.getInstance().getString2(channel2Key, "");
      if (!TextUtils.isEmpty(resolved)) {
         return resolved;
      } else {
         try {
            if (TextUtils.isEmpty(this.metaChannel)) {
               try {
                  ApplicationInfo appInfo = AppHelper.getApplication().getPackageManager().getApplicationInfo(AppHelper.getApplication().getPackageName(), 128);
                  this.metaChannel = PriceFormatter.asString(appInfo.metaData.get(channel2Key));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            String channelName = this.metaChannel;
            if (!TextUtils.isEmpty(channelName)) {
               PrefsHelper.getInstance().setString(channel2Key, channelName);
               return channelName;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return "";
      }
   }

   /**
    * Reads the saved channel index, falling back to parsing a stored string when the int read
    * throws; -1 means no channel has been saved yet.
    */
   public int channelId() {
      if (this.cachedChannelId != -1) {
         return this.cachedChannelId;
      } else {
         int channelId = -1;

         try {
            channelId = PrefsHelper.getInstance().getInt2(channelIdKey, -1);
         } catch (Exception e) {
            e.getMessage();

            try {
               channelId = PriceFormatter.parseInt(PrefsHelper.getInstance().getString2(channelIdKey, "-1"), -1);
            } catch (Exception e1) {
               e1.getMessage();
            }
         }

         return channelId;
      }
   }

   /**
    * Stores the localeCode result, not a raw country code, under "ND_CHNL_COUNTRY", e.g. "tw" for
    * a device in "hk".
    */
   public String country() {
      if (this.countryCache == null) {
         AppHelper.getApplication();
         this.countryCache = PrefsHelper.getInstance().getString2("ND_CHNL_COUNTRY", null);
         if (this.countryCache == null) {
            this.countryCache = ChannelManager.getInstance().localeCode();
            AppHelper.getApplication();
            PrefsHelper.getInstance().setString("ND_CHNL_COUNTRY", this.countryCache);
         }
      }

      return this.countryCache;
   }
}
