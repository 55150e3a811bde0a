// Stand-in for Google Play services' analytics HitBuilders (Google's analytics servers cannot be
// reached): each builder gives the parameters of one hit for Tracker.send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder {
        private final Map<String, String> mParams = new HashMap<String, String>();

        protected HitBuilder(String hitType) {
            // This stub keys parameters by plain names such as hitType and category. The real
            // builders use Measurement Protocol keys, with the hit type under &t.
            put("hitType", hitType);
        }

        protected void put(String name, String value) {
            mParams.put(name, value);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            put("value", Long.toString(value));
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            put("category", category);
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            put("variable", variable);
            return this;
        }

        public TimingBuilder setValue(long value) {
            put("value", Long.toString(value));
            return this;
        }

        public TimingBuilder setLabel(String label) {
            put("label", label);
            return this;
        }
    }
}
