/*
 * Implements /part by passing the current channel's name and the whole argument text to
 * GUI.partChannel as the part message; the text is null when nothing follows /part.
 */
package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;
import com.dorvidex.irc.IrcManager;

@Command (value="part")
public class Part implements Executable {
    @Override
    public void execute(final String params, final GUI gui) {
        gui.partChannel(IrcManager.currentChannel.getName(), params);
    }

    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp() + ", syntax: /part [part message]";
    }
    
    @Override
    public String getSimpleHelp() {
        return "parts the current channel";
    }
}
