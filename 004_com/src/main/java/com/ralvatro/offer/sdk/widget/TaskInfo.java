package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * One step an offer asks of the user.
 */
public class TaskInfo implements Serializable {
	public String taskDesc;
}
