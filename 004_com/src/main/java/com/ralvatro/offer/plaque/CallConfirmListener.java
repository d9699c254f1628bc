/*
 * Dialog button handler for the confirm button. It places a call to the stored number through
 * Util.callPhone and then sends click log 2 with PlaqueModel.sendYJFClickLog.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class CallConfirmListener implements DialogInterface.OnClickListener {
     private final Context context;
     private final String phoneNo;

     CallConfirmListener(Context context, String phoneNo) {
        this.context = context;
        this.phoneNo = phoneNo;
     }

     public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Util.callPhone(this.context, this.phoneNo);
        // The click is logged only on this confirm path, after the call request.
        PlaqueModel.sendYJFClickLog(2);
     }
  }
