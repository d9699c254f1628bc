package com.ralvatro.offer.sdk.widget;

import java.util.Date;

/**
 * What has become of one offer: the report state of its three steps (shown, download started,
 * downloaded: 0 not sent, 1 failed, 2 sent), and when its app was started and left.
 */
public class OfferRecord {
	private final String id;
	private int firstStepState;
	private int secondStepState;
	private int thirdStepState;
	private Date startTime;
	private Date endTime;
	private int state;
	private int step;
	private int status;

	public OfferRecord(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public int getFirstStepState() {
		return firstStepState;
	}

	public void setFirstStepState(int state) {
		this.firstStepState = state;
	}

	public int getSecondStepState() {
		return secondStepState;
	}

	public void setSecondStepState(int state) {
		this.secondStepState = state;
	}

	public int getThirdStepState() {
		return thirdStepState;
	}

	public void setThirdStepState(int state) {
		this.thirdStepState = state;
	}

	public boolean isAllStepsDone() {
		return firstStepState == 2 && secondStepState == 2 && thirdStepState == 2;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
