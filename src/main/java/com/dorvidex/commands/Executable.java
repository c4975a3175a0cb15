/*
 * Contract each slash command meets: run with its argument text and the GUI, and give short or
 * detailed help.
 */
package com.dorvidex.commands;

import com.dorvidex.frames.GUI;

public interface Executable {
    public void execute(final String params, final GUI gui);
    
    public String getDetailedHelp(final String... params);
    
    public String getSimpleHelp();
}
