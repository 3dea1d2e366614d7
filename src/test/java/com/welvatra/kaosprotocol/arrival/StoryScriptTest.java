/*
 * Tests the line lists built by StoryScript. Each Line holds a key under PREFIX, a speaker and a
 * delay in ticks from the start, derived from the interval. duration is also checked on an empty
 * list and on a list that is not in order.
 */
package com.welvatra.kaosprotocol.arrival;

import static org.junit.jupiter.api.Assertions.*;

import com.welvatra.kaosprotocol.arrival.StoryScript.Line;
import com.welvatra.kaosprotocol.arrival.StoryScript.Speaker;
import java.util.List;
import org.junit.jupiter.api.Test;

class StoryScriptTest {

    private static List<Integer> delays(List<Line> lines) {
        return lines.stream().map(Line::delayTicks).toList();
    }

    @Test
    void recorder() {
        List<Line> r = StoryScript.recorder(40);
        // With an interval of 40, most steps are one interval, but 80 to 160 and 160 to 240 are
        // two intervals each.
        assertEquals(List.of(0, 40, 80, 160, 240, 280, 320, 360), delays(r));
        assertEquals(new Line(StoryScript.PREFIX + "recorder.1", Speaker.RECORDER, 0), r.get(0));
        assertEquals(new Line(StoryScript.PREFIX + "recorder.hint", Speaker.HINT, 360), r.get(7));
    }

    @Test
    void radio() {
        List<Line> plain = StoryScript.radio(40, false, true);
        // The plain radio script waits two intervals (240 to 320) before its missions line.
        assertEquals(List.of(0, 40, 80, 120, 160, 200, 240, 320, 360), delays(plain));
        assertEquals(new Line(StoryScript.PREFIX + "radio.missions", Speaker.RADIO, 320), plain.get(7));
        List<Line> carrion = StoryScript.radio(40, true, false);
        // The carrion script adds lines from the unknown speaker, and a two-interval gap (440 to
        // 520) comes before the no-missions line, which is used when the last argument is false.
        assertEquals(List.of(0, 40, 80, 120, 160, 200, 240, 320, 360, 400, 440, 520, 560), delays(carrion));
        assertEquals(List.of(Speaker.UNKNOWN, Speaker.UNKNOWN, Speaker.UNKNOWN, Speaker.HINT, Speaker.RADIO,
            Speaker.HINT), carrion.subList(7, 13).stream().map(Line::speaker).toList());
        assertEquals(StoryScript.PREFIX + "radio.no_missions", carrion.get(11).key());
        assertEquals(StoryScript.PREFIX + "radio.manual_hint", carrion.get(12).key());
    }

    @Test
    void duration() {
        // An empty script lasts 0, and the length is the largest delay (50) even when it is not
        // the last line.
        assertEquals(0, StoryScript.duration(List.of()));
        assertEquals(50, StoryScript.duration(List.of(new Line("a", Speaker.HINT, 50), new Line("b", Speaker.HINT, 10))));
    }
}
