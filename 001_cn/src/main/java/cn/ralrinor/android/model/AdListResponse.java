/*
 * Holds a parsed ad list response; count and title only have setters, while the list has a getter
 * and a setter.
 */
package cn.ralrinor.android.model;

public class AdListResponse {
	
	int count;
	
	String title;
	
	AdList list;

	public AdList getList() {
		return list;
	}

	public void setList(AdList list) {
		this.list = list;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
