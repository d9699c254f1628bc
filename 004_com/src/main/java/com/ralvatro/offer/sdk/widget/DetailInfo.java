package com.ralvatro.offer.sdk.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's detail page: its icon, name, category, size, version, description and screenshots.
 */
public class DetailInfo {
	public String detail_icon_Url;
	public String detail_first;
	public String catagoryName;
	public String detail_third;
	public String detail_fourth;
	public String detail_seventh;
	public List detail_picturesUrl = new ArrayList();
}
