/*
 * Checks the statically imported helpers on real Android and library objects: provider calls
 * through each overload, a server name, bitmap decode options and a text view's line height. Each
 * test passes in objects it can recognise afterwards. It then asserts only on what comes back or
 * on what those objects hold.
 */
package cn.drabevex.exam.ninetype;

import static com.bytedance.ji.s.c.qm$$ExternalSyntheticApiModelOutline0.*;
import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;

import com.bytedance.adsdk.ugeno.widget.text.UGTextView;
import com.bytedance.pangle.provider.PluginContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkHelperTest {
    /**
     * Overrides one method of each provider call family and records its name and arguments. Each
     * returns a value it can be recognised by: 3, 4, its own cursor, the given Uri or the given
     * Bundle.
     */
    static class RecordingProvider extends PluginContentProvider {
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * An empty cursor with no columns, compared only by identity.
         */
        final Cursor cursor = new MatrixCursor(new String[0]);

        <T> T log(T result, Object... args) {
            calls.add(Arrays.asList(args));
            return result;
        }
        @Override public int update(Uri u, ContentValues v, Bundle b) { return log(3, "update", u, v, b); }
        @Override public int delete(Uri u, Bundle b) { return log(4, "delete", u, b); }
        @Override public Cursor query(Uri u, String[] p, Bundle b, CancellationSignal s) { return log(cursor, "query", u, p, b, s); }
        @Override public Uri insert(Uri u, ContentValues v, Bundle b) { return log(u, "insert", u, v, b); }
        @Override public Bundle call(String a, String m, String arg, Bundle b) { return log(b, "call", a, m, arg, b); }
    }

    /** The provider overloads pass their arguments and the provider's results. */
    @Test
    public void forwardsProviderCalls() {
        RecordingProvider p = new RecordingProvider();
        Uri u = Uri.parse("content://a/b");
        ContentValues v = new ContentValues();
        Bundle b = new Bundle();
        String[] cols = {"c"};
        CancellationSignal s = new CancellationSignal();
        // m and m_4 take the same argument types here, so only their separate names keep the
        // update and insert calls apart.
        assertEquals(3, m(p, u, v, b));
        assertEquals(4, m(p, u, b));
        assertSame(p.cursor, m(p, u, cols, b, s));
        assertSame(u, m_4(p, u, v, b));
        assertSame(b, m(p, "a", "m", "x", b));
        // List equality calls equals on each element. Bundle, CancellationSignal and String[]
        // don't override equals, so those elements match only when they are the very same objects
        // passed in.
        assertEquals(List.of(List.of("update", u, v, b), List.of("delete", u, b), List.of("query", u, cols, b, s),
                List.of("insert", u, v, b), List.of("call", "a", "m", "x", b)), p.calls);
    }

    /** SNIHostName is built for the name. */
    @Test
    public void buildsSniHostName() {
        assertEquals("example.com", m("example.com").getAsciiName());
    }

    /** The BitmapFactory.Options calls set their fields. */
    @Test
    public void setsBitmapOptions() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        // Two different colour spaces make it visible which field each call filled.
        ColorSpace p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        m(o, Bitmap.Config.RGB_565);
        m(o, srgb);
        m$1(o, p3);
        assertEquals(Bitmap.Config.RGB_565, o.outConfig);
        assertSame(srgb, o.inPreferredColorSpace);
        assertSame(p3, o.outColorSpace);
    }

    /** setLineHeight reaches the UGTextView. */
    @Test
    public void setsLineHeight() {
        UGTextView v = new UGTextView(RuntimeEnvironment.getApplication());
        m(v, 77);
        assertEquals(77, v.getLineHeight());
    }
}
