package cn.ralrinor.android.install;

/** What an ad's view hands its click listener, to hear of the landing page it opens. */
public interface AdCallback {
}
