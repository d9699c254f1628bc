package cn.ralrinor.android.model;

import java.util.ArrayList;

/**
 * A list of app ads.
 */
public class AdList extends ArrayList<AppAd> {
}
