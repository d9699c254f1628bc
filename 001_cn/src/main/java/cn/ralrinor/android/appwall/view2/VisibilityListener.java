package cn.ralrinor.android.appwall.view2;

/** Hears the app wall page shown (View.VISIBLE) or hidden (View.GONE). */
public interface VisibilityListener {
	void onVisibilityChanged(int visibility);
}
