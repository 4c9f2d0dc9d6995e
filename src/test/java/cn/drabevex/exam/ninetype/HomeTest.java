/*
 * Checks MainActivity's home screen: the three paper rows and the description served by the local
 * server. It also checks the failure path, where an unreachable server URL shows the error on the
 * loading layout until a tap retries.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.exam.ninetype.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    @Before
    public void setUp() {
        startServer();
    }

    /** The three papers and the description with its first two characters hidden. */
    @Test
    public void showsPapers() {
        MainActivity main = home();
        // texts() walks depth-first, so this one string fixes both the row order and that each
        // title is followed by its description.
        assertTrue(texts(main).contains("专业版\n题目细致，结果更精准\n通用版\n每题两个选项，快速完成\n儿童版\n适合小朋友的简单题目"));
        Spanned desc = (Spanned) ((TextView) main.findViewById(R.id.desc)).getText();
        assertTrue(desc.toString().contains("九型人格把人的性格分为九种类型"));
        // The first foreground span colours characters 0 to 2 transparent, hiding exactly the
        // first two characters while they stay in the text.
        ForegroundColorSpan span = desc.getSpans(0, desc.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.TRANSPARENT, span.getForegroundColor());
        assertEquals(0, desc.getSpanStart(span));
        assertEquals(2, desc.getSpanEnd(span));
    }

    /** A failed init shows its message on the loading layout; a tap retries. */
    @Test
    public void errorThenRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding port 0 yields a free port, and closing it at once leaves an address where
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            PreferencesUtils.set(app, "server_url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        MainActivity main = launch(MainActivity.class);
        View loading = main.findViewById(R.id.loading_layout);
        // The error shown on the loading layout must contain "refused", from the connection
        // failure's message.
        idleUntil(() -> texts(loading).contains("refused"));
        // server_url is reset before the retry tap, and the retry must then load the papers and
        // hide the loading layout.
        PreferencesUtils.set(app, "server_url", "");
        loading.performClick();
        idleUntil(() -> texts(main).contains("儿童版"));
        assertEquals(View.GONE, loading.getVisibility());
    }
}
