package com.welvatra.kaosprotocol.arrival;

import java.util.ArrayList;
import java.util.List;

/**
 * The story points' line content as pure data. Each line carries a translation key, its
 * speaker and its delay from the start of playback; the configured interval scales the
 * weight vectors.
 */
public final class StoryScript {

    public static final String PREFIX = "story.fok_kaos_protocol.";

    public enum Speaker {
        RECORDER, RADIO, UNKNOWN, HINT
    }

    public record Line(String key, Speaker speaker, int delayTicks) {
    }

    /** The recorder's lines, in order. */
    private static final String[] RECORDER_LINES = {
            "recorder.1", "recorder.2", "recorder.3", "recorder.4",
            "recorder.5", "recorder.6", "recorder.7"
    };
    /**
     * Each line's delay is the previous delay plus weight times interval, and a leading 0 makes
     * the first line immediate. With interval 40 the delays are 0, 40, 80, 160, 240, 280 and 320.
     */
    private static final int[] RECORDER_WEIGHTS = {0, 1, 1, 2, 2, 1, 1};

    /** The radio's orders, then the unknown voice's lines. */
    private static final String[] RADIO_ORDERS = {
            "radio.1", "radio.2", "radio.3", "radio.4", "radio.5", "radio.6", "radio.7"
    };
    private static final int[] RADIO_ORDER_WEIGHTS = {0, 1, 1, 1, 1, 1, 1};
    private static final String[] RADIO_UNKNOWN = {
            "radio.unknown.1", "radio.unknown.2", "radio.unknown.3"
    };
    private static final int[] RADIO_UNKNOWN_WEIGHTS = {2, 1, 1};

    private StoryScript() {
    }

    public static List<Line> recorder(int intervalTicks) {
        List<Line> out = new ArrayList<>();
        int t = add(out, RECORDER_LINES, RECORDER_WEIGHTS, Speaker.RECORDER, 0, intervalTicks);
        // The hint follows one interval after the last recorder line; with interval 40 that is
        // 360.
        out.add(new Line(PREFIX + "recorder.hint", Speaker.HINT, t + intervalTicks));
        return out;
    }

    public static List<Line> radio(int intervalTicks, boolean carrionLoaded, boolean missionsLoaded) {
        List<Line> out = new ArrayList<>();
        int t = add(out, RADIO_ORDERS, RADIO_ORDER_WEIGHTS, Speaker.RADIO, 0, intervalTicks);
        if (carrionLoaded) {
            // The unknown voice continues from the end of the orders, and its leading weight of 2
            // leaves a double pause first.
            t = add(out, RADIO_UNKNOWN, RADIO_UNKNOWN_WEIGHTS, Speaker.UNKNOWN, t, intervalTicks);
            t += intervalTicks;
            out.add(new Line(PREFIX + "radio.unknown.hint", Speaker.HINT, t));
        }
        // There is a two-interval gap before the missions line. With interval 40 and no unknown
        // voice, the orders end at 240, the missions line comes at 320 and the manual hint at 360.
        // With the unknown voice these are 520 and 560.
        t += intervalTicks * 2;
        out.add(new Line(PREFIX + (missionsLoaded ? "radio.missions" : "radio.no_missions"),
                Speaker.RADIO, t));
        out.add(new Line(PREFIX + "radio.manual_hint", Speaker.HINT, t + intervalTicks));
        return out;
    }

    /** Ticks until the last line has fired -- the playback busy window. */
    public static int duration(List<Line> lines) {
        // This is the largest delay, not the last element's, and an empty list gives 0.
        int end = 0;
        for (Line l : lines) {
            end = Math.max(end, l.delayTicks());
        }
        return end;
    }

    private static int add(List<Line> out, String[] keys, int[] weights, Speaker speaker,
            int start, int interval) {
        int t = start;
        // keys and weights must have the same length, since each key reads its weight at the same
        // index.
        for (int i = 0; i < keys.length; i++) {
            t += weights[i] * interval;
            out.add(new Line(PREFIX + keys[i], speaker, t));
        }
        return t;
    }
}
