/*
 * Follows a screenshot bill import from the choice screen to saved charges. A signed-in user
 * without VIP is turned away with a failure dialog; after buying VIP, the first tap shows an intro
 * and the second opens the image picker. The test gives the picker a PNG it draws from BILLS,
 * waits for the recognised lines, saves them, and reads the user's charges and bill types back
 * from the local database.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.ocr.ImportAccountIntroActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountMannerActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.lormevio.accounting.sync.SyncService;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class OcrImportJobTest {
    /** The bill lines of the screenshot: two expenses and an income. */
    private static final String[] BILLS = {"美团外卖 -25.80 12-15 12:30", "滴滴出行 -18.00 12-14 09:05", "工资 +5000.00 12-10 10:00"};
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenshotBillsAreReadSavedAsChargesAndOthersMeetTheGate() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        JobSupport.runWork(SyncService.class);
        Robolectric.buildActivity(ImportAccountMannerActivity.class).setup().get().findViewById(R.id.alipay).performClick();
        // Without VIP the tap does not navigate; instead, the latest dialog's title carries the
        // import-failed text.
        assertEquals("导入账单失败~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        JobSupport.buyVip(server);
        ImportAccountMannerActivity manner = Robolectric.buildActivity(ImportAccountMannerActivity.class).setup().get();
        manner.findViewById(R.id.alipay).performClick();
        // After buying VIP, the first tap goes to the intro screen and the same tap again goes to
        // the image selector, so the test taps twice.
        assertEquals(ImportAccountIntroActivity.class.getName(), shadowOf(manner).getNextStartedActivity().getComponent().getClassName());
        manner.findViewById(R.id.alipay).performClick();
        Intent selector = shadowOf(manner).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), selector.getComponent().getClassName());

        ArrayList<String> picked = new ArrayList<>(List.of(screenshot().getAbsolutePath()));
        // Returns one picked file to the choice screen under the selector_results key as an OK
        // result, which makes it start the result screen with that image.
        shadowOf(manner).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", picked));
        Intent result = shadowOf(manner).getNextStartedActivity();
        assertEquals(ImportAccountResultActivity.class.getName(), result.getComponent().getClassName());

        ImportAccountResultActivity screen = Robolectric.buildActivity(ImportAccountResultActivity.class, result).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recy);
        // As long as the app lets the request take: JZApp's client writes and reads for up to 10 minutes each.
        JobSupport.waitFor("the recognised bills", 20 * 60_000, () -> rows.getAdapter().getItemCount() == BILLS.length);
        JobSupport.idle(100);
        // substring(5) drops the first five characters, so only month-day and time are compared
        // with the first bill line, 12-15 12:30.
        assertEquals("12-15 12:30", ((TextView) rows.getChildAt(0).findViewById(R.id.tabTime)).getText().toString().substring(5));
        screen.findViewById(R.id.save_auto_account).performClick();
        JobSupport.waitFor("the bills saved", screen::isFinishing);
        assertEquals("成功导入3笔账单", ShadowToast.getTextOfLatestToast());

        TreeSet<String> saved = new TreeSet<>();
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (UserCharge c : db.getUserChargeDao().queryBuilder().where().eq("cuserid", JZApp.getCurrentUserId()).query()) {
            int type = db.getUserBillTypeDao().queryBuilder().where().eq("cbillid", c.getBillId()).and()
                    .eq("cbooksid", c.getBooksId()).queryForFirst().getType();
            saved.add(c.getMoney() + " " + type + " " + new SimpleDateFormat("MM-dd ").format(c.getDate()) + c.getDetailTime());
        }
        // Each entry is amount, type, date and time. The two minus lines are stored as 25.8 and
        // 18.0 with type 1, and the plus line as 5000.0 with type 0, so the sign in the screenshot
        // becomes the type and not a negative amount.
        assertEquals(new TreeSet<>(List.of("25.8 1 12-15 12:30", "18.0 1 12-14 09:05", "5000.0 0 12-10 10:00")), saved);
    }

    /** A screenshot of the bill lines, drawn in a Chinese font. */
    private File screenshot() throws Exception {
        // The height is 80 + 3 * 70 = 290 pixels; baselines fall at 70, 140 and 210, which leaves
        // room below the last line.
        BufferedImage image = new BufferedImage(720, 80 + BILLS.length * 70, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font("WenQuanYi Micro Hei", Font.PLAIN, 36));
        for (int i = 0; i < BILLS.length; i++) g.drawString(BILLS[i], 30, 70 + i * 70);
        // The file lives in the TemporaryFolder rule's directory, which JUnit deletes after the
        // test.
        File file = dir.newFile("alipay-bill.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
