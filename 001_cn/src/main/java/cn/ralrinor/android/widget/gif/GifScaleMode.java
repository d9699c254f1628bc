package cn.ralrinor.android.widget.gif;

/** How a GIF fills its view: COVER scales it to the view's size. */
public enum GifScaleMode {
	COVER
}
