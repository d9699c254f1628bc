/*
 * Reports offer-wall user actions and fetches offer details from the SDK server, sending
 * form-style parameter strings through HttpClient. It also tracks per-offer step states in the
 * shared AppSession.cachedOffers table, keyed by offer id as a string. handleAction reports the
 * three steps 6, 5 and 0 in that order. Before it sends a later step, it sends again any earlier
 * step that is marked failed. updateAdState stores each outcome as 1 (failed) or 2 (reported).
 * Failures are also written as local activity codes through DeviceInfo.recordActivity, and
 * reportEvent clears those codes once the server accepts an event report.
 */
package com.ralvatro.offer.sdk.score;

import android.content.Context;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DetailParser;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.OfferRecord;

import java.util.Hashtable;

import org.json.JSONObject;

public class ActionLogger {
   /**
    * Runs only when the network is available, and sends the device uuid, session sid, the caller's
    * sid as ac, flag as page_type and the Wi-Fi BSSID. Only a reply whose status is "ok" in any
    * letter case clears the eighteen stored activity codes. A null or non-ok reply leaves them in
    * place.
    */
   public static void reportEvent(Context context, String sid, int flag) {
      if(DeviceInfo.isNetworkAvailable(context)) {
         String params = "uuid=" + DeviceInfo.getUuid(context) + "&sid=" + DeviceInfo.getSid(context) + "&ac=" + sid + "&page_type=" + flag + "&wifimac=" + DeviceInfo.getBssid(context);
         String url = SdkConfig.serverUrl + "/visit/eventCollect.do";
         byte[] rst = HttpClient.request(context, url, params);
         if(rst != null) {
            try {
               JSONObject json = Util.Bytes2Json(rst);
               // getString throws when the status key is missing, and the catch below logs that as
               // an error.
               String status = json.getString("status");
               if(status != null && status.equalsIgnoreCase("ok")) {
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode2000);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode2001);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode2002);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode2099);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode2003);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode1000);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode1001);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode1002);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode1004);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode1099);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode3002);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode3099);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode3001);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode3000);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode4003);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode4001);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode4002);
                  DeviceInfo.clearActivityRecord(context, SdkConfig.eventCode4000);
               }
            } catch (Exception e) {
               Logger.error("[ERR]", "errorLogToServer: " + e, e);
            }

            return;
         }
      }

   }

   /**
    * When offline, records activity code 4001 and returns without sending anything or changing any
    * step state.
    */
   public static void handleAction(Context context, int ac, int id, int pageType, int bannerTag, String uuid, int adType, int resType) {
      if(!DeviceInfo.isNetworkAvailable(context)) {
         DeviceInfo.recordActivity(context, SdkConfig.eventCode4001);
      } else {
         // isOk starts false, so each branch below first marks its step as failed (1) before
         // sending. A send that fails or never completes therefore leaves the step marked for a
         // retry.
         boolean isOk = false;
         if(ac == 6) {
            updateAdState(uuid, 6, isOk);
            isOk = sendActionLog(context, ac, id, pageType, bannerTag, uuid, adType, resType);
            // For page types 0 and 1 the first step is stored as reported (2) even when the send
            // failed. For example, pageType 1 with a failed send still gives state 2.
            if(pageType != 0 && pageType != 1) {
               updateAdState(uuid, ac, isOk);
            } else {
               updateAdState(uuid, ac, true);
            }
         } else if(ac == 5) {
            updateAdState(uuid, 5, isOk);
            // The lookup uses the single id, while the state updates use the comma-separated uuid
            // list. If the record is missing, or the first step was never attempted (0), the
            // second step stays marked failed and nothing is sent.
            OfferRecord rec = (OfferRecord)AppSession.cachedOffers.get(id + "");
            if(rec == null || rec.getFirstStepState() == 0) {
               return;
            }

            // A previously failed first step is reported before this one
            if(rec.getFirstStepState() == 1) {
               isOk = sendActionLog(context, 6, id, pageType, bannerTag, uuid, adType, resType);
               updateAdState(uuid, 6, isOk);
               if(!isOk) {
                  return;
               }
            }

            isOk = sendActionLog(context, 5, id, pageType, bannerTag, uuid, adType, resType);
            updateAdState(uuid, ac, isOk);
         } else if(ac == 0) {
            // Follows the same pattern one step later. The third step needs an attempted second
            // step, and a failed second step is sent again first.
            updateAdState(uuid, 0, isOk);
            OfferRecord rec1 = (OfferRecord)AppSession.cachedOffers.get(id + "");
            if(rec1 == null || rec1.getSecondStepState() == 0) {
               return;
            }

            if(rec1.getSecondStepState() == 1) {
               isOk = sendActionLog(context, 5, id, pageType, bannerTag, uuid, adType, resType);
               updateAdState(uuid, 5, isOk);
               if(!isOk) {
                  return;
               }
            }

            isOk = sendActionLog(context, 0, id, pageType, bannerTag, uuid, adType, resType);
            updateAdState(uuid, ac, isOk);
         } else if(ac == 2) {
            // Needs an attempted first step and sends a failed one again first. Code 2 itself has
            // no slot in updateAdState, so its result is not stored.
            OfferRecord rec2 = (OfferRecord)AppSession.cachedOffers.get(id + "");
            if(rec2 == null || rec2.getFirstStepState() == 0) {
               return;
            }

            if(rec2.getFirstStepState() == 1) {
               isOk = sendActionLog(context, 6, id, pageType, bannerTag, uuid, adType, resType);
               updateAdState(uuid, 6, isOk);
               if(!isOk) {
                  return;
               }
            }

            isOk = sendActionLog(context, 2, id, pageType, bannerTag, uuid, adType, resType);
            updateAdState(uuid, ac, isOk);
         } else {
            // Any other action code is sent once; its result is ignored and no state is stored.
            sendActionLog(context, ac, id, pageType, bannerTag, uuid, adType, resType);
         }

      }
   }

   // Marks each listed offer's step as reported (2) or failed (1)
   private static void updateAdState(String uuid, int ac, boolean isOk) {
      // Each comma-separated offer id is updated and empty entries are skipped, so "12,,15"
      // updates offers 12 and 15.
      String[] ids = uuid.split(",");
      int state = 0;
      if(isOk) {
         state = 2;
      } else {
         state = 1;
      }

      // Creates the shared table on first use. A missing record is created and stored before its
      // state is set.
      if(null == AppSession.cachedOffers) {
         AppSession.cachedOffers = new Hashtable();
      }

      String offerId;
      int i;
      OfferRecord rec;
      // Code 6 sets the first step, 5 the second and 0 the third. Any other code changes no
      // record.
      if(ac == 6) {
         for(i = 0; i < ids.length; ++i) {
            offerId = ids[i];
            if(offerId != null && !offerId.equals("")) {
               rec = (OfferRecord)AppSession.cachedOffers.get(offerId + "");
               if(rec == null) {
                  rec = new OfferRecord(offerId);
                  AppSession.cachedOffers.put(offerId, rec);
               }

               rec.setFirstStepState(state);
            }
         }

      } else if(ac == 5) {
         for(i = 0; i < ids.length; ++i) {
            offerId = ids[i];
            if(offerId != null && !offerId.equals("")) {
               rec = (OfferRecord)AppSession.cachedOffers.get(offerId + "");
               if(rec == null) {
                  rec = new OfferRecord(offerId);
                  AppSession.cachedOffers.put(offerId, rec);
               }

               rec.setSecondStepState(state);
            }
         }

      } else {
         if(ac == 0) {
            for(i = 0; i < ids.length; ++i) {
               offerId = ids[i];
               if(offerId != null && !offerId.equals("")) {
                  rec = (OfferRecord)AppSession.cachedOffers.get(offerId + "");
                  if(rec == null) {
                     rec = new OfferRecord(offerId);
                     AppSession.cachedOffers.put(offerId, rec);
                  }

                  rec.setThirdStepState(state);
               }
            }
         }

      }
   }

   /**
    * Returns true only when the reply's status is exactly "ok" in lower case, unlike the
    * case-insensitive check in reportEvent. On failure it records one activity code: 4001 when
    * offline, 4002 for a null or non-ok reply, and 4003 for an exception, which includes a missing
    * status key.
    */
   public static boolean sendActionLog(Context context, int ac, int id, int page_type, int bannerTag, String ids, int ad_type, int resType) {
      if(!DeviceInfo.isNetworkAvailable(context)) {
         DeviceInfo.recordActivity(context, SdkConfig.eventCode4001);
         return false;
      } else {
         String params = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids + "&ad_type=" + ad_type + "&res_type=" + resType;
         String url = SdkConfig.serverUrl + "/visit/uuid_actionlogE.do";

         try {
            byte[] rst = HttpClient.request(context, url, params);
            boolean result = false;
            if(rst != null) {
               JSONObject json = Util.Bytes2Json(rst);
               String status = json.getString("status");
               if(status != null && status.equals("ok")) {
                  result = true;
               }
            }

            if(!result) {
               DeviceInfo.recordActivity(context, SdkConfig.eventCode4002);
            }

            return result;
         } catch (Exception e) {
            e.printStackTrace();
            DeviceInfo.recordActivity(context, SdkConfig.eventCode4003);
            return false;
         }
      }
   }

   /**
    * Sends a single report to the action-log endpoint with the retention time added. The reply is
    * ignored, and nothing happens when offline.
    */
   public static void logRetention(Context context, int ac, int id, int page_type, long retention_time, int bannerTag, String ids, int ad_type, int resType) {
      if(DeviceInfo.isNetworkAvailable(context)) {
         String params = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids + "&retention_time=" + retention_time + "&ad_type=" + ad_type + "&res_type=" + resType;
         String url = SdkConfig.serverUrl + "/visit/uuid_actionlogE.do";
         HttpClient.request(context, url, params);
      }
   }

   /**
    * Sends a single click report with its result code. The reply is ignored, and nothing is sent
    * when offline.
    */
   public static void logClick(Context context, int ac, int id, int page_type, int ad_type, int bannerTag, String ids, int clickResult, int resType) {
      if(DeviceInfo.isNetworkAvailable(context)) {
         String params = "ac=" + ac + "&id=" + id + "&page_type=" + page_type + "&bannerTag=" + bannerTag + "&ids=" + ids + "&ad_type=" + ad_type + "&click_result=" + clickResult + "&res_type=" + resType;
         String url = SdkConfig.serverUrl + "/visit/uuid_actionlogE.do";
         HttpClient.request(context, url, params);
      }
   }

   /**
    * Returns null when offline, when there is no reply, when the status is not "ok", when data or
    * adDetail is absent, or when parsing throws. Otherwise it returns what DetailParser builds
    * from the adDetail object.
    */
   public static DetailInfo fetchAdDetail(Context context, int id, int adType) {
      if(!DeviceInfo.isNetworkAvailable(context)) {
         return null;
      } else {
         String params = "sid=" + DeviceInfo.getSid(context) + "&uuid=" + DeviceInfo.getUuid(context) + "&adId=" + id + "&ad_type=" + adType;
         String url = SdkConfig.serverUrl + "/visit/ad_detailsE.do";
         byte[] rst = HttpClient.request(context, url, params);
         if(rst == null) {
            return null;
         } else {
            DetailInfo detail = null;

            try {
               JSONObject json = Util.Bytes2Json(rst);
               Logger.warn("[SDK]", "detailFromServer returnJson: " + json.toString());
               String status = json.getString("status");
               // getJSONObject throws when the key is absent, so a reply without data reaches the
               // catch and returns null.
               JSONObject offerVal = json.getJSONObject("data");
               if(offerVal == null || !status.equalsIgnoreCase("ok")) {
                  return null;
               }

               JSONObject offer = offerVal.getJSONObject("adDetail");
               if(offer == null) {
                  return null;
               }

               detail = DetailParser.parse(offer);
            } catch (Exception e) {
               Logger.error("[ERR]", "detailFromServer: " + e, e);
               return null;
            }

            return detail;
         }
      }
   }
}
