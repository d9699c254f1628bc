/*
 * Cancel button handler that closes the dialog without calling or logging a click.
 */
package com.ralvatro.offer.plaque;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnClickListener {
      public void onClick(DialogInterface paramDialogInterface, int paramInt){
    	  paramDialogInterface.cancel();
      }
}
