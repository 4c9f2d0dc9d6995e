/*
 * Drives QuestionActivity against the local exam server for papers 1004, 1005, 1006 and an unknown
 * 9999. It checks page progress, the back button, stored answers and scores, failed and retried
 * uploads, and the type text on the result screen. Every test signs in first, and most start
 * through loaded before clicking option buttons on the page being shown. The activity finishing
 * after the report button is taken as the sign of a successful upload.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.exam.ninetype.entity.Question;
import cn.drabevex.exam.ninetype.ui.QuestionActivity;
import cn.drabevex.exam.ninetype.ui.QuestionOptionFragment;
import cn.drabevex.exam.ninetype.ui.ResultActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionTest {
    @Before
    public void setUp() {
        startServer();
        signIn();
    }

    private static QuestionActivity start(String paperId) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("paperId", paperId));
    }

    /**
     * The condition needs both the loading layout hidden and at least one fragment added, so the
     * first question page exists before a test reads or clicks it.
     */
    private static QuestionActivity loaded(String paperId) {
        QuestionActivity a = start(paperId);
        idleUntil(() -> a.findViewById(R.id.loading_layout).getVisibility() == View.GONE && a.getSupportFragmentManager().getFragments().size() > 0);
        return a;
    }

    private static String text(QuestionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Looking the id up inside the current page, not the whole activity, picks the option on the
     * question being shown even when other pages hold the same ids.
     */
    private static void tap(QuestionActivity a, int id) {
        currentPage(a).findViewById(id).performClick();
        idle();
    }

    /** Answering paper 1005 page by page (back, timer, progress) uploads and opens its result. */
    @Test
    public void answersPaperAndOpensResult() {
        QuestionActivity a = loaded("1005");
        assertTrue(FragmentManager.findFragment(currentPage(a)) instanceof QuestionOptionFragment);
        assertEquals("1/5", text(a, R.id.progressText));
        // The timer is read while still under ten seconds. Its text is zero-padded and
        // fixed-width, so the string compareTo below orders times correctly, e.g. "00:00:02" >
        // "00:00:01".
        idleUntil(() -> text(a, R.id.question_time).startsWith("00:00:0"));
        String t = text(a, R.id.question_time);
        idleUntil(() -> text(a, R.id.question_time).compareTo(t) > 0);
        // Choosing an option moves to the next page, so progress goes from 1/5 to 2/5.
        tap(a, R.id.question_option_a);
        assertEquals("2/5", text(a, R.id.progressText));
        tap(a, R.id.btn_back);
        assertEquals("1/5", text(a, R.id.progressText));
        // On the first page, back stays put and only toasts the error.
        tap(a, R.id.btn_back);
        assertEquals(a.getString(R.string.text_question_previous_error), ShadowToast.getTextOfLatestToast());
        // Starting again from 1/5, taps one to four move to pages 2 to 5, and the fifth answers
        // page 5 without moving. That gives 5/5 with all five questions answered.
        for (int i = 0; i < 5; i++) {
            tap(a, R.id.question_option_b);
        }
        assertEquals("5/5", text(a, R.id.progressText));
        tap(a, R.id.btn_report);
        idleUntil(a::isFinishing);
        ResultActivity result = launchNext();
        // A non-empty answerId shows the upload returned an id and the result screen received it.
        assertFalse(result.getIntent().getStringExtra("answerId").isEmpty());
        idleUntil(() -> texts(result).contains("9号 和平型"));
    }

    /** Judgment choices a..e store options[0], options[0], options[1], "-2", "-3"; a refused or failed upload toasts and stays. */
    @Test
    public void judgmentChoicesAndFailedUpload() {
        QuestionActivity a = loaded("1004");
        int[] ids = {R.id.question_option_a, R.id.question_option_b, R.id.question_option_c, R.id.question_option_d, R.id.question_option_e};
        for (int i = 0; i < 5; i++) {
            // q is read before the tap and checked after it. These asserts therefore pass only
            // when the tap writes its answer and score into the Question object held in the
            // fragment's arguments.
            Question q = (Question) FragmentManager.findFragment(currentPage(a)).getArguments().getSerializable("data");
            tap(a, ids[i]);
            // For example, at i = 3 button d must store the fixed "-2" rather than an option
            // value, while a and b both store options[0].
            String[] want = {q.getOptions().get(0).getValue(), q.getOptions().get(0).getValue(), q.getOptions().get(1).getValue(), "-2", "-3"};
            assertEquals(want[i], q.getAnswer());
            assertEquals("1", q.getScore());
        }
        // the upload's POST lands on resultGet, which refuses the missing answerId
        PreferencesUtils.set(a, "server_url", "http://127.0.0.1:18090/api/exam/resultGet?to=");
        tap(a, R.id.btn_report);
        idleUntil(() -> "答案上传失败，请稍后再试.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // an upload that can't reach the server toasts too, and the kept answers go up on the next try
        ShadowToast.reset();
        PreferencesUtils.set(a, "server_url", "http://127.0.0.1:1");
        tap(a, R.id.btn_report);
        idleUntil(() -> "答案上传失败，请稍后再试.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Back on the working server, the same activity uploads the answers kept from the two
        // failed tries, and finishing shows the upload succeeded.
        PreferencesUtils.set(a, "server_url", "http://127.0.0.1:" + PORT);
        tap(a, R.id.btn_report);
        idleUntil(a::isFinishing);
    }

    /** On a judgment paper, "一般" where a statement counts for type 6 and "完全不符合" elsewhere gives type 6. */
    @Test
    public void judgmentAnswersGiveTheirType() {
        QuestionActivity a = loaded("1006");
        for (int i = 0; i < 5; i++) {
            Question q = (Question) FragmentManager.findFragment(currentPage(a)).getArguments().getSerializable("data");
            tap(a, "6".equals(q.getOptions().get(1).getValue()) ? R.id.question_option_c : R.id.question_option_e);
        }
        tap(a, R.id.btn_report);
        idleUntil(a::isFinishing);
        ResultActivity result = launchNext();
        idleUntil(() -> texts(result).contains("6号 忠诚型"));
    }

    /** An unknown paper shows the server's message on the loading layout; a tap retries. */
    @Test
    public void unknownPaperShowsMessageAndRetries() {
        // Uses start, not loaded, because the loading layout never hides for a missing paper.
        QuestionActivity a = start("9999");
        View loading = a.findViewById(R.id.loading_layout);
        idleUntil(() -> texts(loading).contains("试卷不存在"));
        loading.performClick();
        // This is checked right after the click with no idle, so the message must be cleared at
        // once. The retry's response then brings it back.
        assertFalse(texts(loading).contains("试卷不存在"));
        idleUntil(() -> texts(loading).contains("试卷不存在"));
    }

    /** The top area opens the result with 180 test answers and no answerId; the server refuses it, with retry. */
    @Test
    public void topAreaOpensResultWithTestData() {
        QuestionActivity a = loaded("1004");
        a.findViewById(R.id.layout_top).performClick();
        // Peeking leaves the intent queued, so launchNext below can still start it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNull(next.getStringExtra("answerId"));
        assertEquals(180, JsonParser.parseString(next.getStringExtra("answer")).getAsJsonArray().size());
        ResultActivity result = launchNext();
        View loading = result.findViewById(R.id.loading_layout);
        idleUntil(() -> texts(loading).contains("测试结果不存在"));
        loading.performClick();
        assertFalse(texts(loading).contains("测试结果不存在"));
        idleUntil(() -> texts(loading).contains("测试结果不存在"));
    }
}
