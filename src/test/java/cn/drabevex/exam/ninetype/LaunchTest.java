/*
 * Checks SplashActivity on launch: it hands over to MainActivity and finishes. It also sets the
 * stored ad interval preference depending on the UMENG_CHANNEL meta-data and on the value already
 * stored.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.exam.ninetype.ui.MainActivity;
import cn.drabevex.exam.ninetype.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        startServer();
    }

    /** The splash opens MainActivity and finishes. */
    @Test
    public void splashOpensHome() {
        assertTrue(launch(SplashActivity.class).isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    /** The ad interval becomes 1 on huawei only when unset or 0, never on the manifest's channel. */
    @Test
    public void huaweiAdInterval() {
        // -1 is the default passed to get, so this means the launch stored nothing under the
        // manifest's own channel.
        assertEquals(-1, intervalAfterLaunch(null));
        // Edits the package meta-data in Robolectric's package manager; the change lasts for the
        // rest of this test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        assertEquals(1, intervalAfterLaunch(null));
        assertEquals(1, intervalAfterLaunch(0));
        // A stored 5 is left alone; only an unset value and 0 become 1.
        assertEquals(5, intervalAfterLaunch(5));
    }

    private int intervalAfterLaunch(Integer before) {
        // The preference file is cleared with commit so each launch starts from an empty store,
        // and the before value is stored only when one is given.
        app.getSharedPreferences("easy_preferences", 0).edit().clear().commit();
        if (before != null) {
            PreferencesUtils.set(app, "ad_plus_ad_interval_number", before);
        }
        launch(SplashActivity.class);
        return PreferencesUtils.get(app, "ad_plus_ad_interval_number", -1);
    }
}
