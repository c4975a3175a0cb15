/*
 * Marks a class for GUI's classpath scan, which registers it as a slash command.
 */
package com.dorvidex.annotations;

public @interface Command {
    String value();
}
