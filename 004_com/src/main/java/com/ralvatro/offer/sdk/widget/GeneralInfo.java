package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * An ad's row in the wall: its icon and texts.
 */
public class GeneralInfo implements Serializable {
	public String wall_icon_Url;
	public String wall_left_first;
	public String wall_left_second;
	public String wall_left_third;
	public String wall_right;
	public String wall_desc;
}
