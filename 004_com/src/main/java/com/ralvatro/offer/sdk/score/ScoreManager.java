/*
 * Claims the reward score for a completed offer. Step reports that failed earlier are first sent
 * again through ActionLogger, and then the claim is posted with a code describing the offer's
 * remaining step states. Outcomes go to the score notifier and to local activity codes. A
 * successful claim removes the offer from AppSession.cachedOffers and from EventStore. The class
 * also uploads package change lists.
 */
package com.ralvatro.offer.sdk.score;

import android.content.Context;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.EventStore;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.ReportParams;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.OfferRecord;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ScoreManager {
   private UpdateScordNotifier scoreNotifier = null;
   private UpdateScordNotifier wallNotifier = null;
   private UpdateScordNotifier detailNotifier = null;
   /**
    * Created lazily on the first getInstance call and reused afterwards.
    */
   public static ScoreManager instance = null;

   private ScoreManager() {
   }

   public static ScoreManager getInstance() {
      if(null == instance) {
         instance = new ScoreManager();
      }

      return instance;
   }

   /**
    * Of the three notifier fields, only this one receives results in the code shown.
    */
   public void setScoreNotifier(UpdateScordNotifier notifier) {
      this.scoreNotifier = notifier;
   }

   // Sends the server the packages that were installed or removed, as InstalledApps.toJson gives them
   public void uploadSoftList(Context context, String softList) {
      // Uses the one-argument URLEncoder.encode, which encodes with the platform default charset.
      // The reply is ignored.
      HttpClient.request(context, SdkConfig.serverUrl + "/visit/uuid_softlistE.do", "softList=" + URLEncoder.encode(softList));
   }

   /**
    * The status code is computed before any repeated sends, but only that early code is used on
    * the null and never-attempted paths. A step still at 0 means the claim is sent at once, with
    * code 16, 17 or 18.
    */
   public void claimScore(Context context, WallInfo info) {
      OfferRecord offer = (OfferRecord)AppSession.cachedOffers.get(info.id + "");
      String ac = this.getStatusCode(offer);
      if(null == offer) {
         this.requestScore(context, info, ac);
      } else {
         if(offer.getFirstStepState() == 0 || offer.getSecondStepState() == 0 || offer.getThirdStepState() == 0) {
            this.requestScore(context, info, ac);
            return;
         }

         // Steps whose report failed earlier are sent again before claiming the score
         if(offer.getFirstStepState() == 1) {
            boolean intval = ActionLogger.sendActionLog(context, 6, info.id.intValue(), info.page_type, info.bannerTag, info.id + "", info.ad_type, info.resType);
            if(!intval) {
               this.requestScore(context, info, this.getStatusCode(offer));
               return;
            }

            offer.setFirstStepState(2);
         }

         if(offer.getSecondStepState() == 1) {
            boolean intval1 = ActionLogger.sendActionLog(context, 5, info.id.intValue(), info.page_type, info.bannerTag, info.id + "", info.ad_type, info.resType);
            if(!intval1) {
               this.requestScore(context, info, this.getStatusCode(offer));
               return;
            }

            offer.setSecondStepState(2);
         }

         if(offer.getThirdStepState() == 1) {
            boolean intval2 = ActionLogger.sendActionLog(context, 0, info.id.intValue(), info.page_type, info.bannerTag, info.id + "", info.ad_type, info.resType);
            if(!intval2) {
               this.requestScore(context, info, this.getStatusCode(offer));
               return;
            }

            offer.setThirdStepState(2);
         }

         // When isOk reports completion, the claim goes out with an empty code. Otherwise the
         // current status code is sent.
         if(offer.isAllStepsDone()) {
            this.requestScore(context, info, "");
         } else {
            this.requestScore(context, info, this.getStatusCode(offer));
         }
      }

   }

   // Code sent to the server describing which step of the offer is missing or failed
   private String getStatusCode(OfferRecord offer) {
      // Codes: 15 for no record, 16, 17 and 18 for a never-attempted first, second or third step,
      // and 19, 20 and 21 for a failed one. Code 22 is left when all three are reported. A step
      // never attempted is checked before any failure, so states (1,0,2) give 17.
      return offer == null?String.valueOf(15):(offer.getFirstStepState() == 0?String.valueOf(16):(offer.getSecondStepState() == 0?String.valueOf(17):(offer.getThirdStepState() == 0?String.valueOf(18):(offer.getFirstStepState() == 1?String.valueOf(19):(offer.getSecondStepState() == 1?String.valueOf(20):(offer.getThirdStepState() == 1?String.valueOf(21):String.valueOf(22)))))));
   }

   private void requestScore(Context context, WallInfo info, String ac) {
      SdkConfig.emptyValue = "";
      if(!DeviceInfo.isNetworkAvailable(context)) {
         if(this.scoreNotifier != null) {
            // Offline claims report code 404 with a message asking the user to check the network.
            // No request is made.
            this.scoreNotifier.updateScoreFailed(3, 404, "当前网络不可用, 请检查网络!");
         }
      } else {
         OfferRecord offer = null;
         if(null != AppSession.cachedOffers) {
            offer = (OfferRecord)AppSession.cachedOffers.get(info.id + "");
         }

         // The time spent on the offer, in whole seconds, or -1 when either timestamp is missing.
         // For example, a start at 10:00:00 and an end at 10:02:30 give 150.
         long beginTime = -1L;
         if(null != offer && null != offer.getStartTime() && null != offer.getEndTime()) {
            beginTime = (offer.getEndTime().getTime() - offer.getStartTime().getTime()) / 1000L;
         }

         String params = this.buildScoreParams(info, beginTime + "", ac);
         String url = SdkConfig.serverUrl + "/visit/uuid_addScoreE.do";
         byte[] rst = null;
         if(info.isDp <= 0) {
            rst = HttpClient.request(context, url, params);
         } else {
            rst = HttpClient.request(context, url, params);
         }

         if(rst == null) {
            // With no reply, only activity code 3001 is recorded and the notifier is not called.
            DeviceInfo.recordActivity(context, SdkConfig.eventCode3001);
         } else {
            try {
               JSONObject json = Util.Bytes2Json(rst);
               Logger.warn("[SDK]", "addScoreFromServer returnJson: " + json.toString());
               String status = json.getString("status");
               JSONObject data = json.getJSONObject("data");
               // An "ok" status passes the total score, the change and the unit name to the
               // notifier, then removes the offer record and the stored active package. An "error"
               // status passes the server's code only when its message is not blank, and always
               // records 3002. Any other status does nothing.
               if(data != null) {
                  int score;
                  if(status.equalsIgnoreCase("ok")) {
                     score = data.getInt("score");
                     int delta = data.getInt("updateScore");
                     String message = data.getString("unit");
                     if(this.scoreNotifier != null) {
                        this.scoreNotifier.updateScoreSuccess(3, score, delta, message);
                     }

                     this.removeRecord(info.id.intValue());
                     DeviceInfo.removeActivedPack(context, info.packageName);
                  } else if(status.equalsIgnoreCase("error")) {
                     score = data.getInt("code");
                     String msg = data.getString("message");
                     if(msg != null && !msg.trim().equals("") && this.scoreNotifier != null) {
                        this.scoreNotifier.updateScoreFailed(3, score, msg);
                     }

                     DeviceInfo.recordActivity(context, SdkConfig.eventCode3002);
                  }
               }
            } catch (Exception e) {
               // Reached when a status or data key is missing or has the wrong type. It records
               // 3099, and for page type 0 it also reports code 2000 with a repeated-or-failed
               // activation message.
               DeviceInfo.recordActivity(context, SdkConfig.eventCode3099);
               if(this.scoreNotifier != null && info.page_type == 0) {
                  this.scoreNotifier.updateScoreFailed(3, 2000, "重复激活或激活失败");
               }
            }

         }
      }
   }

   /**
    * Removes the cached record for this offer. The EventStore entry is removed even when the table
    * does not exist.
    */
   private void removeRecord(int id) {
      if(null != AppSession.cachedOffers) {
         OfferRecord rec = (OfferRecord)AppSession.cachedOffers.get(id + "");
         if(rec != null) {
            AppSession.cachedOffers.remove(id + "");
         }
      }

      EventStore.removeEvent(id + "");
   }

   /**
    * Copies nine fields from the built JSON, in a fixed order, into a key=value string joined by
    * "&". The values are not URL-encoded. If any field is missing, the catch returns only the
    * pairs appended before it, and an early failure gives an empty string.
    */
   private String buildScoreParams(WallInfo info, String beginTime, String ac) {
      StringBuffer buf = new StringBuffer();

      try {
         JSONObject json = ReportParams.buildWallParams(info, beginTime, ac);
         buf.append(ReportParams.itemId + "=" + json.getString(ReportParams.itemId));
         buf.append("&" + ReportParams.bannerTag + "=" + json.getString(ReportParams.bannerTag));
         buf.append("&" + ReportParams.strategyId + "=" + json.getString(ReportParams.strategyId));
         buf.append("&" + ReportParams.isDp + "=" + json.getString(ReportParams.isDp));
         buf.append("&" + ReportParams.step + "=" + json.getString(ReportParams.step));
         buf.append("&" + ReportParams.pageType + "=" + json.getString(ReportParams.pageType));
         buf.append("&" + ReportParams.strategyDetailId + "=" + json.getString(ReportParams.strategyDetailId));
         buf.append("&" + ReportParams.duringTime + "=" + json.getString(ReportParams.duringTime));
         buf.append("&" + ReportParams.errorCode + "=" + json.getString(ReportParams.errorCode));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return buf.toString();
   }
}
