/*
 * Collects Log entries in the order they are added and turns them, with the topic and source, into
 * one JSON object whose __logs__ array holds each log's content map.
 */
package com.qualerix.mobile.log.alilog.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs sent in one post, under one topic and source.
 */
public class LogGroup {
    private final String mTopic;
    private final String mSource;
    private final List<Log> mLogs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        mTopic = topic;
        mSource = source;
    }

    public void PutLog(Log log) {
        mLogs.add(log);
    }

    public String LogGroupToJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("__topic__", mTopic);
            json.put("__source__", mSource);
            JSONArray logs = new JSONArray();
            for (Log log : mLogs) {
                logs.put(new JSONObject(log.GetContent()));
            }
            json.put("__logs__", logs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
