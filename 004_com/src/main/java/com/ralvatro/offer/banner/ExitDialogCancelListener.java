/*
 * Dialog button handler that only cancels its dialog.
 */
package com.ralvatro.offer.banner;

import android.content.DialogInterface;

class ExitDialogCancelListener
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
  }
}
