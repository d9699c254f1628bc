package cn.waps;

/** Stand-in for the Waps SDK (outside code, not in the tree): its listener, every event a no-op. */
public class AppListener {
	public void onPopNoData() {
	}

	public void onGetConfig(String config) {
	}
}
