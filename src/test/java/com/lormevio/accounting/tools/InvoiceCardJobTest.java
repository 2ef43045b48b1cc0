/*
 * Drives the invoice and bank card helper screens against a local server with a signed-in user. An
 * item is added from a list screen, saved and reported back to the list, and must then be the
 * list's single row. The add helper links these steps: it builds each add screen from the intent
 * the list started and hands the OK result back by hand. The invoice row is then opened again to
 * check the saved fields, and a second test checks that a tax number of the wrong length is
 * stopped on the screen.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.invoice.CardAidesActivity;
import com.lormevio.accounting.jz.invoice.CardManageActivity;
import com.lormevio.accounting.jz.invoice.InvoiceAidesActivity;
import com.lormevio.accounting.jz.invoice.InvoiceManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceCardJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void invoiceAndCardAddedOnTheirScreensAreListedAndOpenAgain() {
        InvoiceAidesActivity invoices = Robolectric.buildActivity(InvoiceAidesActivity.class).setup().get();
        assertEquals("添加发票", text(invoices, R.id.addCard));
        add(invoices, InvoiceManageActivity.class, screen -> {
            assertEquals("保存", text(screen, R.id.voice_add));
            text(screen, R.id.edit_card_member_name, "上海某某科技有限公司");
            text(screen, R.id.edit_mark, "91310000MA1K4ABCDE");
        });
        RecyclerView invoiceRows = invoices.findViewById(R.id.voicerecy);
        // The count must settle at exactly 1, the invoice just added.
        JobSupport.waitFor("the invoice in the list", () -> ToolsTests.rows(invoiceRows) == 1);
        invoiceRows.getChildAt(0).performClick();
        // Built from the intent that the row click started, so it opens on that invoice; its
        // fields fill in later, so the test waits on the tax number before comparing the name.
        InvoiceManageActivity shown = Robolectric.buildActivity(InvoiceManageActivity.class,
                shadowOf(invoices).getNextStartedActivity()).setup().get();
        JobSupport.waitFor("the invoice details", () -> "91310000MA1K4ABCDE".equals(text(shown, R.id.edit_mark)));
        assertEquals("上海某某科技有限公司", text(shown, R.id.edit_card_member_name));
        assertEquals("复制 分享", text(shown, R.id.voice_copy) + " " + text(shown, R.id.voice_share));

        CardAidesActivity cards = Robolectric.buildActivity(CardAidesActivity.class).setup().get();
        add(cards, CardManageActivity.class, screen -> {
            assertFalse(screen.findViewById(R.id.ll_edit).isShown());
            assertEquals("保存 复制", text(screen, R.id.voice_add) + " " + text(screen, R.id.voice_copy));
            text(screen, R.id.edit_bank_name, "招商银行");
            text(screen, R.id.edit_card_no, "6225881234567890");
        });
        RecyclerView cardRows = cards.findViewById(R.id.voicerecy);
        JobSupport.waitFor("the card in the list", () -> ToolsTests.rows(cardRows) == 1);
    }

    @Test
    public void taxNumberOutsideFifteenToTwentyCharactersIsNotSent() {
        InvoiceManageActivity screen = Robolectric.buildActivity(InvoiceManageActivity.class).setup().get();
        text(screen, R.id.edit_card_member_name, "上海某某科技有限公司");
        // Fourteen characters, one below the accepted 15 to 20; the 18-character number in the
        // first test passes the same check.
        text(screen, R.id.edit_mark, "91310000MA1K4A");
        clickSave(screen);
        // The screen stays open and shows the length message, so nothing was saved.
        assertFalse(screen.isFinishing());
        assertEquals("税号长度仅支持15-20位", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the add screen from the list's add button, fills and saves it, and hands its result back. */
    private <T extends Activity> void add(Activity list, Class<T> type, Consumer<T> fill) {
        list.findViewById(R.id.addCard).performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, start).setup().get();
        fill.accept(screen);
        clickSave(screen);
        JobSupport.waitFor("the save on " + type.getSimpleName(), screen::isFinishing);
        // The add screen must have set RESULT_OK before it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass a finished activity's result back to the one that started it,
        // so the OK result is delivered to the list by hand with the same start intent, as it
        // would be on returning to it.
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, null);
    }

    private static void clickSave(Activity screen) {
        screen.findViewById(R.id.voice_add).performClick();
    }

    /**
     * This overload types into an EditText; the two-argument form below reads any TextView.
     */
    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
