/*
 * Runs as a single JUnit test that brings the app from SplashActivity to a populated MainActivity,
 * then writes the home screen's texts and a screenshot path to standard output.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.drabevex.exam.ninetype.ui.MainActivity;
import cn.drabevex.exam.ninetype.ui.SplashActivity;

/**
 * The start command (see README): starts the exam-server stand-in, launches the app from its
 * launcher screen, waits for the home screen's papers, prints its texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        startServer();
        launch(SplashActivity.class);
        // Idling after the splash screen lets it start MainActivity, which launchNext then
        // creates.
        idle();
        final MainActivity main = launchNext();
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        // Ready means the paper list has rows and the loading layout no longer shows.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && main.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        // A real-time pause lets work on other threads finish and post back. The idle that follows
        // then runs what they posted, before the texts and the screenshot are taken.
        Thread.sleep(500);
        idle();
        System.out.println("---- " + main.getClass().getSimpleName() + " ----");
        System.out.print(texts(main));
        System.out.println("---- screenshot: " + screenshot(main, "home").getAbsolutePath());
    }
}
