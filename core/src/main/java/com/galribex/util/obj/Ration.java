package com.galribex.util.obj;

/**
 * One network of a slot's rotation, as the host app's config gives it.
 */
public class Ration {
	/** The network number; with the slot's kind it names the adapter, e.g. "66_banner". */
	public int type;
	/** The network's own ids (app id, placement id ...), as each adapter reads them. */
	public String key = "";
	public String key2 = "";
	public String key3 = "";
	/** The key of the slot that this ration belongs to. */
	public String suffixKey;
}
