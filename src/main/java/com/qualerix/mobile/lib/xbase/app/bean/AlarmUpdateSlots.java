/*
 * Data holder extending BaseEntity with five string fields: PleaseHelpMe, SpecificTime, Change,
 * DateTime and Alarm. Each sits behind a plain getter and setter with no checks. SpecificTime is
 * held as one string rather than an AlarmSpecificTime object, so nothing in this class splits it
 * into hour, minute or repeat parts.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmUpdateSlots extends BaseEntity {
	private String PleaseHelpMe;

	public String getPleaseHelpMe() {
		return PleaseHelpMe;
	}

	public void setPleaseHelpMe(String value) {
		this.PleaseHelpMe = value;
	}

	private String SpecificTime;

	public String getSpecificTime() {
		return SpecificTime;
	}

	public void setSpecificTime(String value) {
		this.SpecificTime = value;
	}

	private String Change;

	public String getChange() {
		return Change;
	}

	public void setChange(String value) {
		this.Change = value;
	}

	private String DateTime;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String value) {
		this.DateTime = value;
	}

	private String Alarm;

	public String getAlarm() {
		return Alarm;
	}

	public void setAlarm(String value) {
		this.Alarm = value;
	}
}
