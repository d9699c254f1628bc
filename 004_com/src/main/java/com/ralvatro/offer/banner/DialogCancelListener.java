/*
 * Dialog button handler that only cancels its dialog.
 */
package com.ralvatro.offer.banner;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog, int whickButton)
  {
    dialog.cancel();
  }
}
