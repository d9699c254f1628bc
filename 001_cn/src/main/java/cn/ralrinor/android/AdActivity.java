package cn.ralrinor.android;

import cn.ralrinor.android.view.activity.InterstitialActivity;

/**
 * The SDK's one activity, by the action of its intent: a landing page, download, call, install
 * or page (A to E), the app wall's screens (O, P, U, V, T), the splash-style ad (G), the popup (I).
 */
public class AdActivity extends InterstitialActivity {
}
