package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

/**
 * alarmTopic stays null until it is set.
 */
public class AlarmTopicData extends RCBaseBean{
	private List<AlarmTopic> alarmTopic;

	public List<AlarmTopic> getAlarmTopic() {
		return alarmTopic;
	}

	public void setAlarmTopic(List<AlarmTopic> alarmTopic) {
		this.alarmTopic = alarmTopic;
	}
}
