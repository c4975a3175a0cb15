package com.dorvidex.irc;

import com.dorvidex.enums.ReturnStatus;
import com.dorvidex.interfaces.GuiEventHandler;
import org.jibble.pircbot.IrcException;
import org.jibble.pircbot.NickAlreadyInUseException;
import org.jibble.pircbot.PircBot;
import org.jibble.pircbot.User;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IrcManager extends PircBot {

	/**
	 * Requires one leading '#' followed by ASCII letters or digits only: "#java1" matches,
	 * "#my-chan" and "java" do not.
	 */
	public static String CHANNEL_PATTERN = "^#[a-zA-Z0-9]+$";
	private GuiEventHandler guiEventHandler;
	public static String FUNCTION_CHAR = "/";	//The char used to start commands in the chat box
	public static Channel currentChannel;
	private static Set<Channel> channels;
	
	
	public IrcManager(GuiEventHandler guiEventHandler)
	{
		this.guiEventHandler = guiEventHandler;
		channels = new HashSet<Channel>();
	}
	
	public ReturnStatus joinServer(String server, int port, String nick,
			String password) {
		
		// Both values are set before connect, which registers with the server under them.
		setLogin(nick);
		setName(nick);
		try {
			connect(server, port, password);
			return ReturnStatus.SUCCESS;
		} catch (NickAlreadyInUseException e) {
			return ReturnStatus.NICK_ALREADY_IN_USE;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IrcException e) {
			e.printStackTrace();
		}
		
		return ReturnStatus.FAILURE;
	}
	
	/**
	 * Attempts to part a channel.
	 * @param channel the channel to part
	 * @param reason (optional) the reason for parting
	 * @return ReturnStatus: SUCCESS for a successful part;
	 * 						FAILURE if something goes wrong;
	 * 						NOT_IN_CHANNEL if the user is not in that channel
	 */
	public ReturnStatus partChannelAndReturn(String channel, String reason) {
		try {
			// The name is compared ignoring case, so "#Java" counts as joined if "#java" is
			// tracked.
			if(findChannelByName(channel) == null) {
				System.out.println("error parting: not in room");
				return ReturnStatus.NOT_IN_CHANNEL;
			}
				
			if(reason != null)
				partChannel(channel,reason);
			else
				partChannel(channel);
			
			// Removal happens only after partChannel returns, so if the part throws, the channel
			// stays tracked and FAILURE is returned.
			channels.remove(findChannelByName(channel));
			return ReturnStatus.SUCCESS;
		} catch (Exception e) {
			System.out.println("error parting: failure");
			
			return ReturnStatus.FAILURE;
		}
	}
	
	//Validates the channel name and attempts to join the channel
	//if not already in it, returning a status
	public ReturnStatus joinChannelAndReturn(String channel, String password) {
		try {
			// A null or malformed name returns INVALID without contacting the server.
			if(channel != null && channel.matches(CHANNEL_PATTERN))
			{
				if(findChannelByName(channel) != null) //Check if already joined
					return ReturnStatus.ALREADY_IN_CHANNEL;
				
				joinChannel(channel, password);
				// Tracked only after joinChannel returns without throwing; the set is never
				// updated from server replies.
				channels.add(new Channel(channel));
				return ReturnStatus.SUCCESS;
			}
			else
				return ReturnStatus.INVALID;
			
		} catch(Exception e) {
			return ReturnStatus.FAILURE;
		}
	}
	
	/**
	 * Finds a channel that the user is in by its name
	 * @param name the name of the channel to find
	 * @return the channel or null if not found
	 */
	public Channel findChannelByName(String name)
	{
		if(name != null)
		{
			for(Channel channel : channels)
			{
				// Returns the first case-insensitive match; null names return null without
				// scanning.
				if(channel.getName().equalsIgnoreCase(name))
					return channel;
			}
		}
		
		return null;
	}

	//Pass messages from PircBot down to our GUI event handlers
	protected void onMessage(String channel, String sender, String login, String hostname, String message) {	
		guiEventHandler.onMessage(new Message(channel,sender,login,hostname,message));
	}
	
	//Pass actions from PircBot down to our GUI event handlers
	protected void onAction(String sender, String login, String hostname, String target, String action) {
		// The action target goes in as the destination, so the GUI reads it the same way as for
		// messages.
		guiEventHandler.onAction(new Message(target,sender,login,hostname,action));
	}
	
	protected void onChannelInfo(String channel, int userCount, String topic) {
		guiEventHandler.onChannelInfo(channel, userCount, topic);
	}
	
	protected void onUserList(String channel, User[] users)
	{
		guiEventHandler.onUserList(channel, users);
	}
	
	protected void onTopic(String channel, String topic, String setBy, long date, boolean changed)
	{
		Channel chan = findChannelByName(channel);
		// Only tracked channels store the topic, but the GUI is told about every topic.
		if(chan != null)
			chan.setTopic(topic);
		guiEventHandler.onTopic(channel, topic, setBy, date, changed);
	}
	
	protected void onJoin(String channel, String sender, String login, String hostname)
	{	
		guiEventHandler.onJoin(channel, sender, login, hostname);
	}
	
	protected void onPart(String channel, String sender, String login, String hostname)
	{	
		guiEventHandler.onPart(channel, sender, login, hostname);
	}
	
	protected void onQuit(String sourceNick, String sourceLogin, String sourceHostname, String reason)
	{	
		guiEventHandler.onQuit(sourceNick, sourceLogin, sourceHostname, reason);
	}
	
}
