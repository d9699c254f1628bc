package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): any ad. */
public interface Ad {
}
