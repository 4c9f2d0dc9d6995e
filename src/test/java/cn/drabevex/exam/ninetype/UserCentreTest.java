/*
 * Checks the user centre: it opens from the home title bar after consent, and its history and
 * enterprise rows start their screens when a user is signed in. It also checks a one-time restart
 * flag that makes UserActivity relaunch the app from SplashActivity. Only the first test signs in,
 * so in the second test the rows have no user to act for.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.exam.ninetype.ui.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        startServer();
    }

    /** User icon, consent, then the signed-in user's history and enterprise rows open their screens. */
    @Test
    public void signedInRowsOpenScreens() {
        signIn();
        ViewGroup bar = home().findViewById(R.id.titlebar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        // The consent dialog must be accepted before UserActivity is started.
        tapDialog(R.id.btn_agree);
        UserActivity user = launchNext();
        assertTrue(user.getSupportFragmentManager().findFragmentById(R.id.user_activity) instanceof UserFragment);
        user.findViewById(R.id.user_mine_history).performClick();
        assertEquals(HistoryActivity.class.getName(), nextStarted());
        user.findViewById(R.id.user_mine_enterprise).performClick();
        assertEquals(StoreMainActivity.class.getName(), nextStarted());
    }

    /** restart_app relaunches the app once; signed out, the rows open nothing. */
    @Test
    public void restartOnceAndSignedOutRows() {
        PreferencesUtils.set(app, "restart_app", 1);
        Intent intent = new Intent(app, UserActivity.class).putExtra("canExchangeVip", "0");
        // With restart_app at 1, the activity finishes during launch and starts SplashActivity
        // with FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue(launch(intent).isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Read with a default of -1, so getting 0 proves the flag was written back rather than
        // removed.
        assertEquals(0, PreferencesUtils.get(app, "restart_app", -1));
        // A second launch, with the flag now 0, stays open.
        UserActivity user = launch(intent);
        user.findViewById(R.id.user_mine_history).performClick();
        user.findViewById(R.id.user_mine_enterprise).performClick();
        assertNull(nextStarted());
        assertFalse(user.isFinishing());
    }
}
