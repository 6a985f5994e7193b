/*
 * Stand-in for the protobuf Struct bundled (repackaged) in the Appodeal/explorestack SDK: a map of
 * named values whose builder merges another Struct's fields over a copy.
 */
package com.explorestack.protobuf;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Struct {
    private final Map<String, Object> fields;

    private Struct(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Map<String, Object> getFieldsMap() {
        return fields;
    }

    public static Builder newBuilder(Struct prototype) {
        Builder builder = new Builder();
        if (prototype != null) {
            builder.fields.putAll(prototype.fields);
        }
        return builder;
    }

    public static final class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        public Builder mergeFrom(Struct other) {
            if (other != null) {
                fields.putAll(other.fields);
            }
            return this;
        }

        public Struct buildPartial() {
            return new Struct(new LinkedHashMap<>(fields));
        }
    }
}
