package com.ralvatro.offer.sdk.util;

import android.os.Binder;

/** What AdScoreService hands a client that binds to it. */
public class ScoreBinder extends Binder {
}
