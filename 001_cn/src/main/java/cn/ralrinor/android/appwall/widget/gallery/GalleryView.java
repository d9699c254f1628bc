package cn.ralrinor.android.appwall.widget.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.ralrinor.android.util.DensityUtils;

/** A row of screenshots to swipe through, from its adapter; a tap on one is an item click. */
public class GalleryView extends HorizontalScrollView {
	private final LinearLayout row;
	private Adapter adapter;
	private AdapterView.OnItemClickListener listener;
	private int spacing;

	public GalleryView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** The space between screenshots, in dp. */
	public void setItemSpacing(int spacing) {
		this.spacing = DensityUtils.dipToPx(getContext(), spacing);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fill();
			}
		});
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Scrolls to the screenshot at that position. */
	public void setSelection(final int position) {
		post(new Runnable() {
			public void run() {
				if (position < row.getChildCount()) {
					scrollTo(row.getChildAt(position).getLeft(), 0);
				}
			}
		});
	}

	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(null, v, position, position);
					}
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = i == 0 ? 0 : spacing;
			row.addView(item, params);
		}
	}
}
