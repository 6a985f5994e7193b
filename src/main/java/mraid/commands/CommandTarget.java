package mraid.commands;

/**
 * The interface is used as target to execute mraid commands
 */
public interface CommandTarget {

}
