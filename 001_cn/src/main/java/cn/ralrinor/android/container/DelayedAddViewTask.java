/*
 * Runnable that adds one ImageView to a RelativeLayout with the given params when it runs.
 * FullScreenAdContainer posts it through a Handler so the popup's exit button appears three
 * seconds after the popup.
 */
package cn.ralrinor.android.container;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class DelayedAddViewTask implements Runnable {
    private final RelativeLayout layout;
    private final ImageView view;
    private final RelativeLayout.LayoutParams params;

    final FullScreenAdContainer container;

    DelayedAddViewTask(FullScreenAdContainer container, RelativeLayout layout, ImageView view, RelativeLayout.LayoutParams params) {
        this.container = container;
        this.layout = layout;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        layout.addView(view, params);
    }
}
