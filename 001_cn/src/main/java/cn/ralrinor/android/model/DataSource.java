package cn.ralrinor.android.model;

/** One tab of the app wall: its options and the page it has reached. */
public class DataSource {
	private int page;
	private DataSourceOptions options;

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setOptions(DataSourceOptions options) {
		this.options = options;
	}

	public DataSourceOptions getOptions() {
		return options;
	}
}
