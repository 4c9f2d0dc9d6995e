/*
 * Drives the app under Robolectric against a local exam server. startServer makes sure one listens
 * on PORT, signIn creates a user, and launch or launchNext build activities the way the app starts
 * them. Replies arrive off the main thread, so every wait goes through idleUntil, which alternates
 * running the main looper with short sleeps until a condition holds or 15 s pass. send and
 * addAnswer reuse that wait for raw requests, while the text, row, page and screenshot helpers
 * read what a screen shows. Tests call startServer first, then signIn when a screen needs a user.
 */
package cn.drabevex.exam.ninetype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import examserver.ExamServer;

/**
 * Shared steps of the tests and the start command: the exam-server stand-in on the port that the
 * app's server_url names, launching screens as the app starts them, waiting for replies.
 */
public class AppTestSupport {
    /**
     * ConsentTest's expected policy and agreement links hard-code this same port, so changing it
     * means changing them too.
     */
    public static final int PORT = 18090;

    /**
     * Starts the server unless one already answers on the port (a Robolectric sandbox of another
     * configuration loads its own copy of the server class).
     */
    public static void startServer() {
        try {
            // A successful connect means a server already listens, and the probe socket is closed
            // at once. Only a failed connect starts a new server, so repeated setUp calls reuse
            // the first one.
            new Socket("127.0.0.1", PORT).close();
        } catch (IOException notRunning) {
            ExamServer.start(PORT);
        }
    }

    /**
     * Signs in through the sign-in stand-in's local store; returns the new user's id.
     */
    public static String signIn() {
        return UserBaseUtils.login(RuntimeEnvironment.getApplication(), "测试用户").getUserId();
    }

    /**
     * Sends one request built by NineTypeHttpClient and waits for its JSON reply.
     */
    public static JsonObject send(cn.drabevex.easyandroid.http.EasyHttpPost post) {
        // A one-element array lets the lambda store the reply, since locals captured by a lambda
        // must be effectively final.
        final JsonObject[] reply = new JsonObject[1];
        // Only a success consumer is given; if no reply ever arrives, the wait below ends in
        // idleUntil's AssertionError after 15 s.
        post.observeToJson().subscribe(json -> reply[0] = json);
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Uploads answers ([{num, answer, score}] JSON) for the signed-in user; returns the answerId.
     */
    public static String addAnswer(EasyActivity host, String paperId, String answers) {
        JsonObject reply = send(NineTypeHttpClient.answerAdd(host, UserBaseUtils.getCurUser(host).getUserId(), paperId, answers, "30"));
        // Reads data.answerId from the reply and falls back to an empty string when it is absent.
        return GsonUtils.get(GsonUtils.getJsonObject(reply, "data"), "answerId", "");
    }

    /**
     * The view of the resumed fragment: the question page on screen.
     */
    public static View currentPage(FragmentActivity activity) {
        // Returns the first fragment in the manager's list that is both resumed and has a view;
        // paused fragments are skipped even if their views exist.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * Creates, starts and resumes the activity that the intent names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component; its class name is loaded and cast
            // unchecked to the caller's type, and a missing class becomes an
            // IllegalStateException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and idle() then runs
            // the work those steps posted to the main looper.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * The activity that the app started last, started in turn.
     */
    public static <T extends Activity> T launchNext() {
        // Robolectric's getNextStartedActivity consumes the recorded intent, so each started
        // intent is returned once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return launch(next);
    }

    /**
     * MainActivity with the three papers of /api/exam/init in its list.
     */
    public static cn.drabevex.exam.ninetype.ui.MainActivity home() {
        cn.drabevex.exam.ninetype.ui.MainActivity main = launch(cn.drabevex.exam.ninetype.ui.MainActivity.class);
        ViewGroup list = main.findViewById(R.id.recycler_view);
        // Waits until three rows are laid out, so callers can tap a row as soon as this returns.
        idleUntil(() -> list.getChildCount() == 3);
        return main;
    }

    /**
     * The home screen's paper row at the position.
     */
    public static View paper(Activity main, int position) {
        // The position counts laid-out child views, not adapter items; it matches the paper index
        // because home() waits for all three rows.
        return ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /**
     * The class name of the activity that the app started last (consumed), or null.
     */
    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the class name is returned, so callers compare it with Class.getName(); the intent
        // is consumed as in launchNext.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks the view with the id in the dialog shown last (the consent dialog's buttons).
     */
    public static void tapDialog(int id) {
        // Finds the view in the most recent dialog, clicks it, then idles so the work the click
        // posted runs before the caller checks anything.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        // Runs only what is already queued on the paused main looper; it does not wait for
        // background threads, which is why idleUntil repeats it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (the io thread's reply has shown), 15 s at most.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline 15000 ms after entry.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            // The condition is checked right after each idle and before the deadline test, so a
            // reply that lands at the last pass still counts.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The 20 ms pause lets the network thread make progress between passes, which
                // gives at most about 750 passes in 15 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Every shown text under the view, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A non-visible view ends the walk for its whole subtree, so text under GONE or INVISIBLE
        // parents never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so there are no blank lines, and texts are appended
        // depth-first in child order, which fixes the order tests match against.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        // Starting from the decor view covers the whole window, title bar included.
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Draws the activity's window into a PNG under target/screenshots.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because its width and height size the bitmap
        // and a zero size makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the parent folder is created if it is
        // missing.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
