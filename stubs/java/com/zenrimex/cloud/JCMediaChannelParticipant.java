package com.zenrimex.cloud;

/**
 * Stand-in for a member of a channel in the Juphoon JC SDK (renamed into this package).
 */
public class JCMediaChannelParticipant {
}
