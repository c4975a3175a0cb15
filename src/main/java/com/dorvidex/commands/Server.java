/*
 * Implements /server by splitting the arguments on single spaces into server, nick and an optional
 * password for GUI.joinServer; any other count sets an error.
 */
package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;

@Command (value="server")
public class Server implements Executable {
    @Override
    public void execute(final String params, final GUI gui) {
        if (params == null || params.equals("")) {
            gui.getErrorLabel().setText("not enough params");
        } else {
            // A single word has no nick, so it is rejected without splitting.
            if (params.contains(" ")) {
                // Trailing empty pieces are dropped, so "irc.x.net " yields one part and is
                // rejected, while "irc.x.net bob" gives joinServer("irc.x.net", "bob", null).
                String[] parts = params.split(" ");

                if (parts.length < 2) {
                    gui.getErrorLabel().setText("not enough params");
                } else if (parts.length > 3) {
                    gui.getErrorLabel().setText("too many params");
                } else if (parts.length == 2) {
                    gui.joinServer(parts[0], parts[1], null);
                } else {
                    gui.joinServer(parts[0], parts[1], parts[2]);
                }
            } else {
                gui.getErrorLabel().setText("not enough params");
            }
        }
    }

    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp() + ", syntax: /server <server> <nick> [password]";
    }
    
    @Override
    public String getSimpleHelp() {
        return "attempts to join the specified server";
    }
}
