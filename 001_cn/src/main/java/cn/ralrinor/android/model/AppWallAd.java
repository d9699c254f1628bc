package cn.ralrinor.android.model;

/** An app of the app wall's lists. */
public class AppWallAd extends AppAd {
}
