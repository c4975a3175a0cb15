/*
 * Callback contract through which IRC events reach the user interface. IrcManager forwards each
 * PircBot event here unchanged, except messages and actions, which arrive wrapped in Message.
 */
package com.dorvidex.interfaces;

import com.dorvidex.irc.Message;
import org.jibble.pircbot.User;

public interface GuiEventHandler {

	public void onMessage(Message message);
	/**
	 * The Message destination holds the action's target, as passed by IrcManager.
	 */
	public void onAction(Message action);
	public void onChannelInfo(String channel, int userCount, String topic);
	public void onUserList(String channel, User[] users);
	public void onTopic(String channel, String topic, String setBy, long date,boolean changed);
	public void onJoin(String channel, String sender, String login,String hostname);
	public void onPart(String channel, String sender, String login,String hostname);
	public void onQuit(String sourceNick, String sourceLogin,
			String sourceHostname,String reason);
	
}
