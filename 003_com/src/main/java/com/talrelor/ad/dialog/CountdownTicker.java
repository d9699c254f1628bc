/*
 * Advances a one-second countdown on its owner: each run decrements remaining and shows it,
 * dismissing the dialog at 0 and otherwise reposting countdownTask on mainHandler.
 */
package com.talrelor.ad.dialog;

final class CountdownTicker implements Runnable {
    final CountdownAd owner;

    CountdownTicker(CountdownAd owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            final CountdownAd self = owner;
            // Pre-decrement: starting at 3, runs show 2, 1, 0, and the third run dismisses. An
            // exception ends the chain because nothing is reposted.
            self.countView.setText(String.valueOf(--self.remaining));
            if (self.remaining == 0) {
                if (self.dialog != null) {
                    self.dialog.dismiss();
                }
            } else {
                self.mainHandler.postDelayed(self.countdownTask, 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
