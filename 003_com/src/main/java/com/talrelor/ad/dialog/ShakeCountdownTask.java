/*
 * One-second tick for ShakeAdDialog's badge: it decrements secondsLeft, shows the new value, and
 * dismisses the dialog at 0 or else reposts itself on the owner's handler.
 */
package com.talrelor.ad.dialog;

final class ShakeCountdownTask implements Runnable {
    final ShakeAdDialog owner;

    ShakeCountdownTask(ShakeAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            final ShakeAdDialog self = this.owner;
            // From 5 this shows 4, 3, 2, 1, 0 over five runs. A thrown exception ends the chain,
            // since no repost happens.
            self.countdownText.setText(String.valueOf(--self.secondsLeft));
            if (self.secondsLeft == 0) {
                if (self.dialog != null) {
                    self.dialog.dismiss();
                }
            } else {
                self.handler.postDelayed(self.countdownTask, 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
