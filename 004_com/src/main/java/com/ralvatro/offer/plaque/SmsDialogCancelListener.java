/*
 * Cancel button handler that closes the dialog without sending the message or logging a click.
 */
package com.ralvatro.offer.plaque;

import android.content.DialogInterface;

class SmsDialogCancelListener implements DialogInterface.OnClickListener {
      public void onClick(DialogInterface paramDialogInterface, int paramInt){
    	  paramDialogInterface.cancel();
      }
}
