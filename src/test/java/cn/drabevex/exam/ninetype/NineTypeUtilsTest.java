/*
 * Unit checks of three NineTypeUtils helpers with worked values. parseNineType picks among the
 * type scores in a Bundle, getTestData generates an answer list per paper id, and second2Time
 * formats a number of seconds.
 */
package cn.drabevex.exam.ninetype;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static cn.drabevex.exam.ninetype.util.NineTypeUtils.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineTypeUtilsTest {
    /** parseNineType picks the largest score, ties go to the higher type, missing keys read 0. */
    @Test
    public void parseNineTypePicksLargest() {
        Bundle b = new Bundle();
        // An empty Bundle reads 0 for every type, so all nine tie and the highest, 9, wins.
        assertEquals("9", parseNineType(b));
        b.putFloat("3", 5f);
        b.putFloat("7", 2f);
        assertEquals("3", parseNineType(b));
        b.putFloat("6", 5f);
        // 6 now ties 3 at 5, and the tie goes to the higher type.
        assertEquals("6", parseNineType(b));
    }

    /** getTestData gives 144/180/135 answers numbered 1..n with answers in 1..9. */
    @Test
    public void testDataSizesAndRanges() {
        // A null paper id gets the same 135 answers as 1006.
        String[] papers = {"1005", "1004", "1006", null};
        int[] sizes = {144, 180, 135, 135};
        for (int p = 0; p < papers.length; p++) {
            JsonArray a = JsonParser.parseString(getTestData(papers[p])).getAsJsonArray();
            assertEquals(sizes[p], a.size());
            for (int i = 0; i < a.size(); i++) {
                JsonObject o = a.get(i).getAsJsonObject();
                // Answers are numbered from 1 in array order, with no gaps.
                assertEquals(i + 1, o.get("num").getAsInt());
                assertTrue(o.get("answer").getAsString().matches("[1-9]"));
            }
        }
    }

    /** second2Time formats hours:minutes:seconds, "00:00:00" for null and negatives. */
    @Test
    public void second2TimeEdges() {
        assertEquals("00:00:00", second2Time(null));
        assertEquals("00:00:00", second2Time(-1L));
        assertEquals("00:00:59", second2Time(59L));
        // 3725 s = 1 h (3600) + 2 min (120) + 5 s, giving 01:02:05.
        assertEquals("01:02:05", second2Time(3725L));
        // Hours are neither capped at two digits nor wrapped: 360000 s is 100 h.
        assertEquals("100:00:00", second2Time(360000L));
    }
}
