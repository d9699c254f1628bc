package com.talrelor.ad.dialog;

import com.talrelor.ad.shake.ShakeListener;

final class ShakeCallbackImpl implements ShakeListener {
    final BaseAdView base;

    ShakeCallbackImpl(BaseAdView base) {
        this.base = base;
    }

    /**
     * Called when device is shaked
     */
    @Override
    public void onShake() {
        // Dispatch the shake message to the ad's handler
        if (base.getHandler() != null) {
            // 10 is the shake code the ad handlers match. getHandler() can be null while a
            // subclass's handler field is not yet initialized.
            base.getHandler().sendEmptyMessage(10);
        }
    }
}
