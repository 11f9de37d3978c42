package com.juphoon.cloud;

/**
 * Stand-in for the answer to a channel query in the Juphoon JC SDK.
 */
public class JCMediaChannelQueryInfo {
}
