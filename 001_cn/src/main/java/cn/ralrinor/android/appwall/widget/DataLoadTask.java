package cn.ralrinor.android.appwall.widget;

import android.os.AsyncTask;

/** One page's load of a ListLoadController: the page comes from its listener, then the list shows it. */
class DataLoadTask extends AsyncTask<Void, Void, Integer> {
	private final ListLoadController controller;

	DataLoadTask(ListLoadController controller) {
		this.controller = controller;
	}

	@Override
	protected Integer doInBackground(Void... nothing) {
		return controller.dataListener == null ? 0 : controller.dataListener.loadPage(controller.pageIndex);
	}

	@Override
	protected void onPostExecute(Integer count) {
		controller.pageIndex++;
		if (controller.pullLayout != null) {
			controller.pullLayout.onRefreshComplete();
		}
		controller.updateEmptyState(count);
	}

	/** Stops the load; its page is dropped. */
	@Override
	public void onCancelled() {
		cancel(true);
	}
}
