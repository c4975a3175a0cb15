/*
 * Implements /me. It sends the text as an action to IrcManager.currentChannel and echoes it, in
 * prepareAction's format, to the window and to that channel's stored text, which is what reloads
 * when the channel is reselected.
 */
package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;
import com.dorvidex.irc.IrcManager;

@Command (value="me")
public class Me implements Executable {
    @Override
    public void execute(final String params, final GUI gui) {
        // Null or blank text does nothing and sets no error.
        if (params != null && !params.trim().equals("")) {
            GUI.getIrcmanager().sendAction(IrcManager.currentChannel.getName(), params);
            gui.getChannelTextArea().append(GUI.prepareAction(GUI.getIrcmanager().getNick(), params));
            IrcManager.currentChannel.appendText(GUI.prepareAction(GUI.getIrcmanager().getNick(), params));
        }
    }

    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp() + ", syntax: /me <some action>";
    }
    
    @Override
    public String getSimpleHelp() {
        return "sends an action to the current channel/query";
    }
}
