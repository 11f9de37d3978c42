package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media cloud behind the Juphoon JC SDK (no such cloud can be had here): the rooms
 * (channels) by id and who is in each. The app's {@link JCMediaChannel} enters and leaves a room through
 * it; the other end of a call (the speaker stand-in) enters and leaves with {@link #enter} and
 * {@link #leave}. No media flows: a member is a user id and a name with audio and video flags. A room
 * exists while someone is in it.
 */
public final class JCCloud {

    /** One member of a room as the cloud knows it. */
    static final class Member {
        final String userId;
        final String displayName;
        /** The app's channel of this member; null for a member on another device. */
        final JCMediaChannel channel;
        boolean audio = true;
        boolean video = true;

        Member(String userId, String displayName, JCMediaChannel channel) {
            this.userId = userId;
            this.displayName = displayName;
            this.channel = channel;
        }
    }

    private static final Map<String, List<Member>> rooms = new LinkedHashMap<>();

    private JCCloud() {
    }

    /** A member on another device (e.g. a speaker) enters the room; the room opens if nobody was in it. */
    public static void enter(String roomId, String userId, String displayName) {
        Member member = new Member(userId, displayName, null);
        for (Member other : add(roomId, member)) {
            if (other.channel != null) {
                other.channel.remoteJoined(member);
            }
        }
    }

    /** A member on another device leaves the room; the room closes when nobody is left. */
    public static void leave(String roomId, String userId) {
        Member gone = null;
        List<Member> others;
        synchronized (JCCloud.class) {
            List<Member> room = rooms.get(roomId);
            if (room == null) {
                return;
            }
            for (Member m : room) {
                if (m.channel == null && m.userId.equals(userId)) {
                    gone = m;
                }
            }
            if (gone == null) {
                return;
            }
            room.remove(gone);
            if (room.isEmpty()) {
                rooms.remove(roomId);
            }
            others = new ArrayList<>(room);
        }
        for (Member other : others) {
            if (other.channel != null) {
                other.channel.remoteLeft(gone);
            }
        }
    }

    /** Whether someone is in the room. */
    public static synchronized boolean isOpen(String roomId) {
        return rooms.containsKey(roomId);
    }

    /** The user ids of the room's members, in the order they entered. */
    public static synchronized List<String> membersOf(String roomId) {
        List<String> ids = new ArrayList<>();
        List<Member> room = rooms.get(roomId);
        if (room != null) {
            for (Member m : room) {
                ids.add(m.userId);
            }
        }
        return ids;
    }

    /** Empties every room (a fresh cloud, e.g. between tests). */
    public static synchronized void clear() {
        rooms.clear();
    }

    /** Adds the member; returns the members who were in the room before. */
    static synchronized List<Member> add(String roomId, Member member) {
        List<Member> room = rooms.get(roomId);
        if (room == null) {
            room = new ArrayList<>();
            rooms.put(roomId, room);
        }
        List<Member> before = new ArrayList<>(room);
        room.add(member);
        return before;
    }

    /** Removes the app's member of this channel; returns the members left in the room. */
    static synchronized List<Member> remove(String roomId, JCMediaChannel channel) {
        List<Member> room = rooms.get(roomId);
        if (room == null) {
            return new ArrayList<>();
        }
        room.removeIf(m -> m.channel == channel);
        if (room.isEmpty()) {
            rooms.remove(roomId);
        }
        return new ArrayList<>(room);
    }
}
