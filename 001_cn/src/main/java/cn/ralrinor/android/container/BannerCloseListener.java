/*
 * Handles a tap on a banner close button. It empties the container's host, hides it with GONE so
 * it takes no layout space and removes its background. It then reports onDismissScreen to the
 * host's listener.
 */
package cn.ralrinor.android.container;

import android.view.View;

import cn.ralrinor.android.adinstall.AdEvent;
import cn.ralrinor.android.adinstall.AdEventReporter;

class BannerCloseListener implements View.OnClickListener {
    final BannerAdContainer container;

    BannerCloseListener(BannerAdContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {

        container.adView.removeAllViews();
        container.adView.setVisibility(View.GONE);
        container.adView.setBackgroundDrawable(null);

        AdEventReporter.dispatch(container.adView.getAdListener(), AdEvent.onDismissScreen);
    }
}
