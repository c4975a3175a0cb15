/*
 * Implements /help. With no argument it prints usage hints; with "commands" it lists every other
 * registered command with its short help; with a command name it prints that command's detailed
 * help. It reads the registry through gui.getCommandMap() and writes to the channel text area, or
 * sets the error label for an unknown name.
 */
package com.dorvidex.commands;

import com.dorvidex.annotations.Command;
import com.dorvidex.frames.GUI;

import java.util.Arrays;
import java.util.Map;

@Command (value="help")
public class Help implements Executable {
    @Override
    public void execute(String params, GUI gui) {
        String help = null;
    
        // params is null when /help was typed with no space after it, and blank when only spaces
        // follow it.
        if (params == null || params.trim().equals("")) {
            help = getSimpleHelp();          
        } else {
            params = params.trim();
            Map<String, Object> map = gui.getCommandMap();

            // Matched ignoring case, so "/help Commands" also lists. An absent or empty registry
            // prints nothing at all.
            if (params.equalsIgnoreCase("commands")) {
                if (map == null || map.isEmpty()) {
                    return;
                }

                // Sorted so the listing is alphabetical, for example "/join: attempts to join a
                // channel" before "/me: ..."; help itself is skipped.
                String[] commands = map.keySet().toArray(new String[0]);
                Arrays.sort(commands);
                help = "";
                
                for (String command : commands) {
                    if (command.equalsIgnoreCase("help")) {
                        continue;
                    }
                    
                    Executable exec = (Executable) map.get(command);
                    help += "\n/" + command + ": " + exec.getSimpleHelp();
                }
            } else if (params.contains(" ")) {
                int index = params.indexOf(" ");
                // For "join #a", command is "join" and getDetailedHelp receives "#a". The lookup
                // is lowercased, but the echoed name keeps the typed case.
                String command = params.substring(0, index);                
                params = params.substring(index + 1);

                Executable exec = (Executable) map.get(command.toLowerCase());
                if (exec == null) {
                    gui.getErrorLabel().setText("invalid command");
                    return;
                }
                help = "\n" + command + ": " + exec.getDetailedHelp(params);
            } else {
                Executable exec = (Executable) map.get(params.toLowerCase());
                if (exec == null) {
                    gui.getErrorLabel().setText("invalid command");
                    return;
                }
                // With no further word, the command's own name is passed as the detailed-help
                // argument.
                help = "\n" + params + ": " + exec.getDetailedHelp(params);
            }
        }
        
        gui.getChannelTextArea().append(help);
    }

    @Override
    public String getDetailedHelp(final String... params) {
        return getSimpleHelp();
    }
    
    @Override
    public String getSimpleHelp() {
        String help = "\nto get a listing of all commands, type /help commands";          
        help+="\nto get help for a specific command, type /help <command>";
        return help;
    }
}
