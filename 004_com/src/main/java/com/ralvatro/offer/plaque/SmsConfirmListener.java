/*
 * Dialog button handler for the confirm button. It sends the stored message to the stored number
 * through Util.sendSMS, then logs click code 2 with PlaqueModel.sendYJFClickLog, the same log the
 * call listener sends.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class SmsConfirmListener implements DialogInterface.OnClickListener {
      private final String phoneNo;
      private final String message;
      private final Context context;

      SmsConfirmListener(Context context, String phoneNo, String message) {
        this.context = context;
        this.phoneNo = phoneNo;
        this.message = message;
      }

      public void onClick(DialogInterface paramDialogInterface, int paramInt){
        Util.sendSMS(this.context, this.phoneNo, this.message);
        // The click is logged only after the send request, and only on this confirm path.
        PlaqueModel.sendYJFClickLog(2);
      }
}
