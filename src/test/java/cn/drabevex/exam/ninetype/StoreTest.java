/*
 * Walks one store through creation and editing. StoreMainActivity starts StoreSettingActivity for
 * a result, and the settings screen submits to the local server. The test reads the server's store
 * record directly through NineTypeHttpClient to check what was saved. Because the two screens are
 * launched separately rather than as a real stack, the main screen is handed the result by hand.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import cn.drabevex.exam.ninetype.ui.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {
    /** Create a store from the no-store screen, reload on RESULT_OK, then edit it. */
    @Test
    public void createsShowsAndUpdatesStore() {
        startServer();
        // The signed-in user's id is needed to query that user's store from the server.
        String user = signIn();
        StoreMainActivity main = launch(StoreMainActivity.class);
        idleUntil(() -> texts(main).contains("您还没有门店，请先创建门店"));
        click(main, R.id.btn_store_setting);
        // Taking the intent removes it from the queue, so the later settings click is read fresh.
        // The missing storeInfo extra means the create form.
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertFalse(create.hasExtra("storeInfo"));
        StoreSettingActivity s = launch(create);
        assertTrue(texts(s).contains(s.getString(R.string.text_title_create_store)));
        click(s, R.id.btn_submit);
        assertEquals(s.getString(R.string.text_error_store_name_empty), ShadowToast.getTextOfLatestToast());
        // The empty name is refused before anything is saved, so the server still holds only the
        // record with storeId 0.
        assertTrue(store(main, user).contains("{\"storeId\":\"0\"}"));
        ((EditText) s.findViewById(R.id.store_name)).setText("甲店");
        // Items are chosen by index and only the last choice is kept. Item 1 (universal) leaves
        // defaultPaperId 1005, and item 0 (child) later gives 1006.
        choose(s, 2, R.string.question_type_professional);
        choose(s, 1, R.string.question_type_universal);
        // One click each on these switches turns needName and needEmail to 1, while the other need
        // flags stay 0.
        click(s, R.id.switch_name);
        click(s, R.id.switch_email);
        click(s, R.id.btn_submit);
        idleUntil(s::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        String st = store(main, user);
        assertTrue(st.contains("'storeName':'甲店','defaultPaperId':'1005','needName':'1','needPhone':'0','needEmail':'1','needAge':'0','needSex':'0','needReferrer':'0'".replace('\'', '"')));
        // Pulls the digits of storeId out of the JSON text for the URL and update checks.
        String id = st.replaceAll(".*\"storeId\":\"(\\d+)\".*", "$1");

        // Hands RESULT_OK back to the main screen by hand, which makes it reload and show the new
        // store.
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, null);
        ImageView qr = main.findViewById(R.id.store_qrcode_image);
        // The QR image counts as ready only once its drawable holds a bitmap.
        idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null);
        // A new store shows an empty membership expiry and a remaining count of 0.
        assertTrue(texts(main).contains("甲店\n默认测试：" + main.getString(R.string.question_type_universal)
                + "\n会员到期：\n剩余次数：0\n"));
        assertTrue(texts(main).contains("/store?storeId=" + id + "\n"));

        click(main, R.id.btn_store_setting);
        s = launch(shadowOf(main).getNextStartedActivityForResult().intent);
        // With storeInfo passed, the form opens in edit mode, filled from the saved store.
        assertTrue(texts(s).contains(s.getString(R.string.text_title_store_setting) + "\n门店名称\n甲店\n测试版本\n" + s.getString(R.string.question_type_universal)));
        assertTrue(((Switch) s.findViewById(R.id.switch_email)).isChecked() && !((Switch) s.findViewById(R.id.switch_phone)).isChecked());
        ((EditText) s.findViewById(R.id.store_name)).setText("乙店");
        choose(s, 0, R.string.question_type_child);
        click(s, R.id.btn_submit);
        idleUntil(s::isFinishing);
        // The same storeId with the new name and paper shows the store was updated, not created
        // again.
        assertTrue(store(main, user).contains("{\"storeId\":\"" + id + "\",\"storeName\":\"乙店\",\"defaultPaperId\":\"1006\""));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Opens the test-version list and idles so the dialog fragment is committed before it is
     * looked up by tag. It then clicks the item by index and checks that the chosen label shows at
     * once.
     */
    private static void choose(StoreSettingActivity s, int item, int label) {
        click(s, R.id.btn_question_choose);
        idle();
        DialogFragment f = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("EasyAlertDialogFragment");
        shadowOf((AlertDialog) f.getDialog()).clickOnItem(item);
        assertEquals(s.getString(label), ((TextView) s.findViewById(R.id.quesion_version)).getText().toString());
    }

    /**
     * Reads the server's current store record straight through the HTTP client, without going
     * through any screen.
     */
    private static String store(StoreMainActivity host, String user) {
        return send(NineTypeHttpClient.getStoreInfo(host, user)).get("data").toString();
    }
}
