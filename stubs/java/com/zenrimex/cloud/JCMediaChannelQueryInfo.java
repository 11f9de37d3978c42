package com.zenrimex.cloud;

/**
 * Stand-in for the answer to a channel query in the Juphoon JC SDK (renamed into this package).
 */
public class JCMediaChannelQueryInfo {
}
