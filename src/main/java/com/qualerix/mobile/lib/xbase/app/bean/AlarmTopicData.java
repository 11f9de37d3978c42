/*
 * Extends RCBaseBean with one list of AlarmTopic entries. The getter returns the stored list
 * itself, which is null until set.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.core.channel.model.RCBaseBean;
import com.qualerix.mobile.skill.skill.model.AlarmTopic;

import java.util.List;

public class AlarmTopicData extends RCBaseBean{
	private List<AlarmTopic> alarmTopic;

	public List<AlarmTopic> getAlarmTopic() {
		return alarmTopic;
	}

	public void setAlarmTopic(List<AlarmTopic> alarmTopic) {
		this.alarmTopic = alarmTopic;
	}
}
