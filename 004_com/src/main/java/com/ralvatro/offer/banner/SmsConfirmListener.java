/*
 * Dialog button handler that sends the stored message to the stored number, then logs a click of
 * type 2, as the call confirm handler does.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class SmsConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Context context;
  private final String phoneNo;
  private final String message;

  SmsConfirmListener(Context context, String phoneNo, String message)
  {
    this.context = context;
    this.phoneNo = phoneNo;
    this.message = message;
  }

  public void onClick(DialogInterface dialog, int whickButton)
  {
    Util.sendSMS(this.context, this.phoneNo, this.message);
    BannerModel.sendYJFClickLog(2);
  }
}
