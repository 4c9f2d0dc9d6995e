/*
 * Exercises HistoryActivity with a freshly signed-in user. The first test uploads 21 answers
 * through the API, triggers a refresh and checks the newest-first rows of the 20-row first page.
 * It then scrolls to load the second page and taps the oldest row. The second test flips
 * Robolectric's network state to check the no-network tips and the retry tap.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Color;
import android.net.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import cn.drabevex.exam.ninetype.ui.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    /** Empty list, pull to refresh, result.json rows newest first, page 2 on scroll, row tap. */
    @Test
    public void listsRefreshesPagesAndOpensResult() {
        startServer();
        signIn();
        HistoryActivity a = launch(HistoryActivity.class);
        // A new user has no answers, so the list first shows its empty text.
        idleUntil(() -> texts(a).contains("暂无数据"));
        String[] ids = new String[21];
        for (int i = 0; i < 21; i++) {
            // Index 20 is the last, and so newest, upload and the only one on paper 1005; the
            // others use 1006. Answers cycle through 1..9 via i % 9 + 1, so the newest answer is
            // 20 % 9 + 1 = 3.
            ids[i] = addAnswer(a, i == 20 ? "1005" : "1006", "[{\"num\":1,\"answer\":\"" + (i % 9 + 1) + "\"}]");
        }
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        refresh.setRefreshing(true);
        // setRefreshing(true) alone does not call the refresh listener, so the listener is read
        // from the private mListener field and called directly, as a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // 21 answers exist but 20 come back, so the first page holds 20 rows; waiting for a
        // laid-out child also keeps getChildAt(0) below from being null.
        idleUntil(() -> rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);
        assertFalse(refresh.isRefreshing());
        assertEquals(Color.parseColor("#F57C00"), ((TextView) rv.getChildAt(0).findViewById(R.id.item_title)).getCurrentTextColor());
        // Row 0 is the newest answer: type 3, paper 1005 shown as 通用版, and a time given as ten
        // characters of digits and dashes, a space, then eight of digits and colons.
        assertTrue(texts(rv.getChildAt(0)).matches("成就型\n3号 成就型\\(追求成功者\\)\n通用版\n[-\\d]{10} [:\\d]{8}\n"));
        // Scrolling far past the end loads the next page, which adds the one remaining answer.
        rv.scrollBy(0, 100000);
        idleUntil(() -> rv.getAdapter().getItemCount() == 21);
        // A second scroll brings the newly added last row on screen, so its view holder exists.
        rv.scrollBy(0, 100000);
        rv.findViewHolderForAdapterPosition(20).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        // The last row is the oldest upload, ids[0], on paper 1006, and both values go to
        // ResultActivity as extras.
        assertEquals(ids[0], next.getStringExtra("answerId"));
        assertEquals("1006", next.getStringExtra("paperId"));
    }

    /** With no network the tips text shows; a tap retries and loads. */
    @Test
    public void noNetworkShowsTipsAndRetries() {
        startServer();
        signIn();
        NetworkInfo net = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The active network is marked disconnected before launch, so the first load shows the
        // library's no-network tips.
        shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        HistoryActivity a = launch(HistoryActivity.class);
        assertTrue(texts(a).contains(a.getString(cn.drabevex.android.R.string.tips_no_network)));
        shadowOf(net).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // The network is reconnected before the tap on the loading layout retries; the empty text
        // then shows that the request went through.
        a.findViewById(R.id.loading_layout).performClick();
        idleUntil(() -> texts(a).contains("暂无数据"));
    }
}
