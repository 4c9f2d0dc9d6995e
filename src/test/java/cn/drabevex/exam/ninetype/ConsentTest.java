/*
 * Checks the consent dialog raised by tapping a paper on the home screen. Agreeing stores the
 * allow flag, creates notification channels and lets the tap go on to QuestionSplashActivity.
 * Cancelling stores nothing, so the next tap asks again. With the store-verify switch on, no
 * dialog is shown. Each test starts from home() with the server running, so all three paper rows
 * are present.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.easyandroid.EasyPreferences;
import cn.drabevex.exam.ninetype.ui.QuestionSplashActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        startServer();
    }

    /** Agree stores the flag, creates both channels, then the paper's intro starts. */
    @Test
    public void agreeStartsNext() {
        // No consent is stored yet, so tapping row 0 must show the dialog instead of starting a
        // screen.
        paper(home(), 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.btn_agree);
        assertEquals(1, PolicyAgreementUtils.getPolicyAgreementAllow(app));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The channel ids are the package name and the package name plus ".update".
        assertNotNull(nm.getNotificationChannel(app.getPackageName()));
        assertNotNull(nm.getNotificationChannel(app.getPackageName() + ".update"));
        // The paper tap resumes once consent is given, so the next started activity is the intro.
        assertEquals(QuestionSplashActivity.class.getName(), nextStarted());
    }

    /** The links open the config URLs; cancel stores and starts nothing, and the dialog shows again. */
    @Test
    public void linksAndCancel() {
        View row = paper(home(), 0);
        row.performClick();
        Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText();
        // Each clickable span in the dialog content is fired with a null view, and each one
        // records a started intent whose data is a URL.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(null);
        }
        // Both links carry the package name as the pkgname query; it is built from the app so the
        // test follows the package.
        String query = "?pkgname=" + app.getPackageName();
        assertEquals("http://127.0.0.1:18090/policy" + query, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("http://127.0.0.1:18090/agreement" + query, shadowOf(app).getNextStartedActivity().getDataString());
        tapDialog(R.id.btn_cancel);
        // Cancel dismisses the dialog, leaves the allow flag at 0 and starts nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, PolicyAgreementUtils.getPolicyAgreementAllow(app));
        assertNull(nextStarted());
        // Tapping the same row again shows the dialog again, since nothing was stored.
        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With store-verify on, no dialog shows and the callback runs at once. */
    @Test
    public void storeVerifySkipsDialog() {
        // The switch is turned off right after the tap and before the assertions, so a failing
        // assertion does not leave it set.
        EasyPreferences.setStoreVerifyForTest(true);
        paper(home(), 0).performClick();
        EasyPreferences.setStoreVerifyForTest(false);
        // No dialog was shown at all; the tap went straight on to the intro.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(QuestionSplashActivity.class.getName(), nextStarted());
    }
}
