package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in helper, not any ad SDK's code: what the outside ad SDKs' stand-ins in stubs/ share. They
 * answer on the main thread's looper, and show their ads as plain solid placeholders that name the
 * network.
 */
public final class StandIn {
	private StandIn() {
	}

	/** A placement or app id that the stand-ins accept: any non-empty one. */
	public static boolean valid(String id) {
		return id != null && id.trim().length() > 0;
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void postDelayed(Runnable r, long ms) {
		new Handler(Looper.getMainLooper()).postDelayed(r, ms);
	}

	/** A solid placeholder in a colour of the network's own, showing its name; a tap runs onClick. */
	public static TextView placeholder(Context context, String name, final Runnable onClick) {
		TextView view = new TextView(context);
		view.setText(name);
		view.setTextColor(Color.WHITE);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		view.setBackgroundColor(Color.HSVToColor(new float[] { (name.hashCode() & 0xff) * 360f / 256, 0.7f, 0.55f }));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (onClick != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClick.run();
				}
			});
		}
		return view;
	}

	/**
	 * Shows the placeholder in a dialog: a tap runs onClick, closing it (back) runs onClose. A
	 * dismiss() from the SDK itself closes it quietly.
	 */
	public static Dialog dialog(Activity activity, String name, Runnable onClick, final Runnable onClose) {
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder(activity, name, onClick));
		if (onClose != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					onClose.run();
				}
			});
		}
		dialog.show();
		return dialog;
	}
}
