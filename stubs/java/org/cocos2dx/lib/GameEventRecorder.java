/*
 * Stand-in for the Cocos2d-x engine side that receives results from Java (the engine's script and
 * native bridges are not part of this build). It records each "hook name + args" that reaches the
 * game, in order, and hands it to an optional listener.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameEventRecorder {

    /** One delivered event: the engine kind ("Cocos" or "Native"), the hook name and its args. */
    public static final class Event {
        public final String engine;
        public final String hook;
        public final List<Object> args;

        Event(String engine, String hook, Object[] args) {
            this.engine = engine;
            this.hook = hook;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            return engine + ":" + hook + args;
        }
    }

    public interface Listener {
        void onEvent(Event event);
    }

    private static final int MAX_EVENTS = 256;
    private static final List<Event> events = new ArrayList<>();
    public static volatile Listener listener;

    private GameEventRecorder() {
    }

    public static void deliver(String engine, String hook, Object... args) {
        Event event = new Event(engine, hook, args == null ? new Object[0] : args);
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        Listener l = listener;
        if (l != null) {
            l.onEvent(event);
        }
    }

    public static List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clear() {
        synchronized (events) {
            events.clear();
        }
    }
}
