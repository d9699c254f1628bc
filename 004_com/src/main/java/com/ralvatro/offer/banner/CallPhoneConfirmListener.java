/*
 * Dialog button handler that calls the stored number, then logs a click of type 2 each time it is
 * confirmed.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class CallPhoneConfirmListener
  implements DialogInterface.OnClickListener
{
  private final Context context;
  private final String phoneNo;

  CallPhoneConfirmListener(Context context, String phoneNo)
  {
    this.context = context;
    this.phoneNo = phoneNo;
  }

  public void onClick(DialogInterface dialog, int whickButton)
  {
    Util.callPhone(this.context, this.phoneNo);
    BannerModel.sendYJFClickLog(2);
  }
}
