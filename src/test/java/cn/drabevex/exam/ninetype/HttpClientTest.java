/*
 * Calls NineTypeHttpClient request builders directly through send, with a launched
 * StoreSettingActivity as the request host and a freshly signed-in user. It checks that deleting
 * one of two answers removes only that one from the history and makes its result unavailable.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static cn.drabevex.exam.ninetype.http.NineTypeHttpClient.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.drabevex.exam.ninetype.ui.StoreSettingActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpClientTest {
    private String user;
    private StoreSettingActivity host;

    @Before
    public void setUp() {
        startServer();
        user = signIn();
        host = launch(StoreSettingActivity.class);
    }

    /** answerDelete takes the result out of the history; resultGet then refuses it. */
    @Test
    public void answerDeleteRemovesResult() {
        String kept = addAnswer(host, "1005", "[{\"num\":1,\"answer\":\"2\"}]");
        String gone = addAnswer(host, "1005", "[{\"num\":1,\"answer\":\"4\"}]");
        // Code 0 means the delete succeeded.
        assertEquals(0, send(answerDelete(host, gone)).get("code").getAsInt());
        // The history reply's data is compared as raw JSON text, matching each answerId as a
        // quoted string field.
        String list = send(getHistorys(host, "", "", user, 1, 20)).get("data").toString();
        assertTrue(list.contains("\"answerId\":\"" + kept + "\""));
        assertFalse(list.contains("\"answerId\":\"" + gone + "\""));
        // Any non-zero code passes; the test only requires that the deleted result is refused.
        assertNotEquals(0, send(getPaperResult(host, gone)).get("code").getAsInt());
    }
}
