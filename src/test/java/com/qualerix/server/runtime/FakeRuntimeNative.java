/*
 * Stands in for the native runtime in the runtime-service tests. VT words are held in a map that
 * starts with one preset word, and each word answers with its own key=value text. The other native
 * calls append a short line to calls, which tests compare in order.
 */
package com.qualerix.server.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import qualerix.os.internal.RuntimeNativeStub;

/**
 * The native runtime without its recognizer: VT words live in a map and answer queries in the
 * recognizer's "key=value" lines; other calls are recorded.
 */
class FakeRuntimeNative extends RuntimeNativeStub {
    /**
     * LinkedHashMap keeps insertion order, so the preset word is listed first. Putting a word that
     * already exists keeps its place.
     */
    final Map<String, String> words = new LinkedHashMap<>();
    final List<String> calls = new CopyOnWriteArrayList<>();

    FakeRuntimeNative() {
        // The preset word is marked user.defined=0, while words added through insertVtWord get
        // user.defined=1 and a cloud.confirm line.
        words.put("你好音箱", "pholst=ni hao yin xiang\ntype=1\nuser.defined=0");
    }

    public boolean init() { return true; }
    public void openMic(boolean isOpen) { calls.add("mic " + isOpen); }
    public void setSirenState(int state) { calls.add("siren " + state); }
    public void networkStateChanged(boolean connected) { calls.add("network " + connected); }
    public void updateStack(String stack) { calls.add("stack " + stack); }
    public void updateConfig(String id, String type, String key, String secret) {
        calls.add("config " + id + "," + type + "," + key + "," + secret);
    }
    public void registerCallback() { }
    public int startStream() { return 0; }
    public int stopStream() { return 0; }

    /**
     * marginIndex is not stored.
     */
    public int insertVtWord(String word, String pinyin, float marginIndex, int cloudConfirm) {
        words.put(word, "pholst=" + pinyin + "\ntype=1\ncloud.confirm=" + cloudConfirm + "\nuser.defined=1");
        return 0;
    }

    public int deleteVtWord(String word) {
        // Returns 0 when the word was present and -1 when it was not.
        return words.remove(word) != null ? 0 : -1;
    }

    public List<String> queryVtWord() {
        return new ArrayList<>(words.keySet());
    }

    public String queryVtWord(String word) {
        return words.get(word);
    }
}
