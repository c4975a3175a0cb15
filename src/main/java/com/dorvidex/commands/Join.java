package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;

@Command (value="join")
public class Join implements Executable {
    @Override
    public void execute(final String params, final GUI gui) {
        if (params == null || params.equals("")) {
            gui.getErrorLabel().setText("not enough params");
        } else {
            // One word is a channel with no key. Two words are channel and key.
            if (!params.contains(" ")) {
                gui.joinChannel(params, null);
            } else {
                // Splits on single spaces, so "#a  k" gives three entries and counts as too many, and
                // "#a " gives one entry, a channel with no key.
                String[] split = params.split(" ");

                if (split.length > 2) {
                    gui.getErrorLabel().setText("too many params");
                } else {
                    gui.joinChannel(split[0], split.length > 1 ? split[1] : null);
                }
            }
        }
    }
    
    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp() + ", syntax: /j <channel> [key]";
    }
    
    @Override
    public String getSimpleHelp() {
        return "attempts to join a channel";
    }
}
