package com.dorvidex.pircbothack;

/**
 * Thrown when PircBot attempts to join a server using a nick which is
 * already being used by someone else.
 */
public class NickAlreadyInUseException extends IrcException {

    /**
     * Constructs a NickAlreadyInUseException with the specified error message.
     *
     * @param e error message.
     */
    public NickAlreadyInUseException(String e) {
        // Callers that catch both must catch this before IrcException.
        super(e);
    }

}
