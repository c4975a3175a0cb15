package com.dorvidex.pircbothack;

/**
 * A class to represent an error from the IRC server that prevents you from
 * doing something that you ask.
 */
public class IrcException extends Exception {
    
    /**
     * Constructs an IrcException with an appropriate error message.
     *
     * @param s error message
     */
    public IrcException(String s) {
        // The text is passed on unchanged and is read back through getMessage().
        super(s);
    }
    
}
