/*
 * Renders a ProgressView set to 2 of 3 onto a canvas that records circle, arc and text calls, then
 * compares the recorded list with the expected drawing. The anonymous canvas overrides only those
 * three methods, so other drawing the view does is neither recorded nor checked.
 */
package cn.drabevex.exam.ninetype;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import cn.drabevex.exam.ninetype.view.ProgressView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressViewTest {
    /** 2 of 3 draws a ring, a 240° arc from 12 o'clock and the truncated "66%". */
    @Test
    public void drawsRingAndTruncatedPercent() {
        List<String> calls = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float r, Paint p) { calls.add("circle " + x + "," + y); }
            @Override
            public void drawArc(RectF o, float start, float sweep, boolean c, Paint p) { calls.add("arc " + start + "," + sweep); }
            @Override
            public void drawText(String t, float x, float y, Paint p) { calls.add("text " + t); }
        };
        ProgressView v = new ProgressView(RuntimeEnvironment.getApplication());
        v.setMax(3);
        v.setCurrent(2);
        // Measuring and laying out at exactly 200 by 200 gives the view its size before drawing,
        // so the circle centre 100,100 is half of each side.
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 200, 200);
        v.draw(canvas);
        // The sweep is 360 × 2/3 = 240, and the start 270 is 12 o'clock in Android's clockwise
        // angles counted from 3 o'clock. 2/3 is 66.7%, which is cut to 66, not rounded to 67. List
        // equality is positional, so the order of the three calls is checked too.
        assertEquals(List.of("circle 100.0,100.0", "arc 270.0,240.0", "text 66%"), calls);
    }
}
