/*
 * Checks QuestionSplashActivity, the intro shown for each paper. Its title follows the paperId
 * extra. Its start button opens QuestionActivity and finishes the intro for a signed-in user. For
 * a signed-out user it opens UserLoginActivity with the login tips instead.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.drabevex.exam.ninetype.ui.QuestionActivity;
import cn.drabevex.exam.ninetype.ui.QuestionSplashActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperIntroTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Asserts that the intro's title equals the given string resource, then returns the intro so
     * calls can be chained.
     */
    private QuestionSplashActivity shows(QuestionSplashActivity intro, int title) {
        assertEquals(app.getString(title), ((TextView) intro.findViewById(R.id.question_title)).getText().toString());
        return intro;
    }

    private QuestionSplashActivity intro(String paperId) {
        // Launches the intro directly with a paperId extra, skipping the home screen and the
        // consent dialog.
        return launch(new Intent(app, QuestionSplashActivity.class).putExtra("paperId", paperId));
    }

    /** A tapped paper opens its intro; start, signed in, opens its questions and closes the intro. */
    @Test
    public void startOpensQuestions() {
        signIn();
        // Row 2 is the child paper, whose id is 1006; consent must be agreed before the intro
        // starts.
        paper(home(), 2).performClick();
        tapDialog(R.id.btn_agree);
        // launchNext builds the intro from the intent the tap started, so it carries that tap's
        // paperId.
        QuestionSplashActivity intro = shows(launchNext(), R.string.question_type_child);
        intro.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1006", next.getStringExtra("paperId"));
        assertTrue(intro.isFinishing());
    }

    /** The title by paperId; start, signed out, opens the sign-in screen with the tips. */
    @Test
    public void titlesAndSignedOutStart() {
        // 1004 maps to the professional title and 1005 to the universal one.
        shows(intro("1004"), R.string.question_type_professional);
        QuestionSplashActivity intro = shows(intro("1005"), R.string.question_type_universal);
        // No signIn ran in this test, so start goes to the sign-in screen.
        intro.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.drabevex.android.user.UserLoginActivity", next.getComponent().getClassName());
        assertEquals(app.getString(R.string.text_login_tips), next.getStringExtra("tips"));
        // The intro stays open while the sign-in screen runs.
        assertFalse(intro.isFinishing());
    }
}
