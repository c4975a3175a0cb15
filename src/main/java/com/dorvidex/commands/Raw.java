/*
 * Implements /raw. The argument text goes unchanged to the IRC manager as one line to the server;
 * it is null when nothing follows /raw.
 */
package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;

@Command (value="raw")
public class Raw implements Executable {
    @Override
    public void execute(final String params, final GUI gui) {
        GUI.getIrcmanager().sendRawLine(params);
    }

    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp() + ", syntax: /raw <message to server>";
    }
    
    @Override
    public String getSimpleHelp() {
        return "senda a raw line to the server";
    }
}
