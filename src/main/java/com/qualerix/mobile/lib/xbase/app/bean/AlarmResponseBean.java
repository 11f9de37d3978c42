/*
 * Data holder extending BaseEntity with four strings and one int, exposed through plain getters
 * and setters.
 */
package com.qualerix.mobile.lib.xbase.app.bean;

import com.qualerix.mobile.lib.entity.BaseEntity;

public class AlarmResponseBean extends BaseEntity{
	private String domain;
	private String topicName;
	/**
	 * isH5 is typed as a String, not a boolean, so callers compare its text rather than test a
	 * flag.
	 */
	private String isH5;
	private String title;
	/**
	 * topic is a primitive int and reads as 0 when never set, whereas the string fields read as
	 * null.
	 */
	private int topic;



	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public String getIsH5() {
		return isH5;
	}
	public void setIsH5(String isH5) {
		this.isH5 = isH5;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTopic() {
		return topic;
	}

	public void setTopic(int topic) {
		this.topic = topic;
	}
}
