package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/** "换一批": loads the related apps again, into the header's grid. */
class RefreshClickListener implements View.OnClickListener {
	private final RefreshHeader header;
	private final Context context;
	private final int index;
	private final Handler handler;

	RefreshClickListener(RefreshHeader header, Context context, int index, Handler handler) {
		this.header = header;
		this.context = context;
		this.index = index;
		this.handler = handler;
	}

	public void onClick(View v) {
		new LoadItemsThread(header.gridView, index, context, handler).start();
	}
}
