/*
 * Holds one chat line or action as plain mutable fields. IrcManager builds it from PircBot
 * callback arguments and hands it to GuiEventHandler; nothing is validated, so any field may be
 * null.
 */
package com.dorvidex.irc;

public class Message {

	/**
	 * The channel for messages, or the target for actions, as IrcManager fills it.
	 */
	private String destination;
	private String source;
	private String sourceLogin;
	private String sourceHost;
	private String message;
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public Message() {}
	public Message(String destination, String source, String sourceLogin, String sourceHost, String message) {
		this.destination = destination;
		this.source = source;
		this.sourceLogin = sourceLogin;
		this.sourceHost = sourceHost;
		this.message = message;
	}
	
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSourceLogin() {
		return sourceLogin;
	}
	public void setSourceLogin(String sourceLogin) {
		this.sourceLogin = sourceLogin;
	}
	public String getSourceHost() {
		return sourceHost;
	}
	public void setSourceHost(String sourceHost) {
		this.sourceHost = sourceHost;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
