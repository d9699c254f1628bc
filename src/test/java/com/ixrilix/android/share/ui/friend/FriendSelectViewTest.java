package com.ixrilix.android.share.ui.friend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;
import com.galribex.AdViewTargeting;
import com.ixrilix.android.share.listener.OnSelectShareFrienListener;
import com.ixrilix.android.share.util.widget.ContactItem;
import com.ixrilix.android.share.util.widget.ContactListAdapter;
import com.ixrilix.android.share.util.widget.SectionComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friend picker as an app uses it, and the IxriLix adapter through the core. */
@RunWith(RobolectricTestRunner.class)
public class FriendSelectViewTest {
	private final List<String> picked = new ArrayList<String>();

	private FriendSelectView picker() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FriendSelectView view = new FriendSelectView(activity);
		activity.setContentView(view);
		view.setOnSelectListener(new OnSelectShareFrienListener() {
			public void onSelectShareFrien(String name) {
				picked.add(name);
			}
		});
		return view;
	}

	private static List<String> shown(FriendSelectView view) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = view.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, view.listView);
			TextView section = (TextView) row.findViewById(10001);
			names.add((section.getVisibility() == View.VISIBLE ? section.getText() + ":" : "") + ((TextView) row.findViewById(10002)).getText());
		}
		return names;
	}

	@Test
	public void namesAreSortedByPinyinUnderTheirLettersAndATapPicksOne() {
		FriendSelectView view = picker();
		view.setFriends(Arrays.asList("张三", "123", "bob", "李四", "alice", "7up", "王五"));
		assertEquals(Arrays.asList("A:alice", "B:bob", "L:李四", "W:王五", "Z:张三", "#:123", "7up"), shown(view));
		view.listView.performItemClick(null, 3, 3);
		assertEquals(Arrays.asList("王五"), picked);

		android.view.ViewGroup content = (android.view.ViewGroup) view.getChildAt(2);
		View sideBar = content.getChildAt(2);
		Slots.idle(0);
		float w = sideBar.getHeight() * 22.5f / 27;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, w, 0));
		TextView overlay = (TextView) content.getChildAt(1);
		assertEquals("W", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, w, 0));
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void searchFiltersByNameOrPinyinAndBackHandsNothing() {
		FriendSelectView view = picker();
		EditText search = (EditText) view.getChildAt(1);
		search.setText("zhang");
		view.setFriends(Arrays.asList("张三", "李四", "zhao"));
		search.setText("zh");
		assertEquals(Arrays.asList("Z:张三", "zhao"), shown(view));
		search.setText("李");
		assertEquals(Arrays.asList("L:李四"), shown(view));
		View back = ((android.view.ViewGroup) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(2)).getChildAt(0);
		back.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(Arrays.asList(""), picked);
	}

	@Test
	public void sectionsKeepTheComparatorContractAndHeadLowerCaseKeys() {
		ContactItem a = new ContactItem();
		a.setSortKey("#");
		a.setName("1");
		ContactItem b = new ContactItem();
		b.setSortKey("#");
		assertEquals(0, new SectionComparator().compare(a, b));
		a.setSortKey("a");
		ContactListAdapter adapter = new ContactListAdapter(Robolectric.buildActivity(Activity.class).get(), Arrays.asList(a));
		assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(10001).getVisibility());
	}

	@Test
	public void ixriLixAdapterServesBothFormsThroughTheCore() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':5,'key':'app'}]}}");
		for (int form = 0; form <= 1; form++) {
			AdViewTargeting.ixriLixView = form;
			AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
			instl.showInstl(s.activity);
			Slots.idle(0);
			instl.destroy();
		}
		assertEquals(Arrays.asList("received 5", "displayed 5", "received 5", "displayed 5"), s.events);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AdViewTargeting.ixriLixView = 0;
	}
}
