/*
 * One-second tick for CountdownAdDialog. It decrements secondsLeft and shows the new value, then
 * either dismisses the dialog at zero or reposts itself through the owner's handler. Any exception
 * is printed and ends the chain.
 */
package com.talrelor.ad.dialog;

final class CountdownTask implements Runnable {
    final CountdownAdDialog owner;

    CountdownTask(CountdownAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.countdownText.setText(String.valueOf(--owner.secondsLeft));
            if (owner.secondsLeft == 0) {
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
            } else {
                owner.handler.postDelayed(owner.countdownTask, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
