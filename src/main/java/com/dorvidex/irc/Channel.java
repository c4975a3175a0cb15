package com.dorvidex.irc;

/**
 * One joined channel: its name, its topic and the text of its buffer. toString gives the name,
 * which is the label of the channel's tree node.
 */
public class Channel {

	private String name;
	private String topic;
	private StringBuilder text = new StringBuilder();
	
	public Channel(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getText() {
		return text.toString();
	}
	public void appendText(String text) {
		this.text.append(text);
	}
	
	@Override
	public String toString() {
		return name;
	}

}
