/*
 * Outcomes of IrcManager joins and parts, which GUI maps to error label texts.
 */
package com.dorvidex.enums;

public enum ReturnStatus {
    SUCCESS,
    FAILURE,
    ALREADY_IN_CHANNEL,
    NOT_IN_CHANNEL,
    NICK_ALREADY_IN_USE,
    INVALID
}
