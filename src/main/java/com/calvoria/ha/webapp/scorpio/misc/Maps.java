/*
 * Fluent builder for a HashMap: Maps.map(k, v) starts it, each chained map(k, v) adds an entry,
 * and build() returns the result.
 */
package com.calvoria.ha.webapp.scorpio.misc;

import java.util.HashMap;
import java.util.Map;

public class Maps {
    public static <Q, W> MapBuilder<Q, W> map(final Q key,
                                              final W value) {
        return new MapBuilder<>(key, value);
    }

    public static final class MapBuilder<Q, W> {
        private final HashMap<Q, W> map = new HashMap<>();

        public MapBuilder(final Q key,
                          final W value) {
            // A pair whose key or value is null is skipped without error, and a repeated key
            // overwrites the earlier value.
            if (key != null && value != null) {
                map.put(key, value);
            }
        }

        public MapBuilder<Q, W> map(final Q key,
                                    final W value) {
            if (key != null && value != null) {
                map.put(key, value);
            }
            return this;
        }

        /**
         * Hands back the builder's own map, so later map calls on the same builder still change
         * it.
         */
        public Map<Q, W> build() {
            return map;
        }
    }
}
