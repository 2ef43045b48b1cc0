/*
 * Drives the category screens through Robolectric against the user that LedgerTests.freshUser
 * prepares before each test. Adding goes through the add screen's name field and finish button,
 * and the stored row is then read back by user, book and name. The settings and parent-category
 * tests check that those screens redirect or refuse instead of opening. The strip helper hosts a
 * HorScrollChargeTypeAdapter in a bare activity so that the hint popup and the edit-mode delete
 * can be exercised on their own, and asynchronous work is awaited through JobSupport's waitFor and
 * waitForValue.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.tap;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.HorScrollChargeTypeAdapter;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.CategorySetupActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.SetupMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 21: categories; the entry asks a guest to log in, parent categories are for members. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

    /**
     * Each test gets its own user from LedgerTests.freshUser, and the queries below use that
     * user's id as both the user id and the book id.
     */
    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aCategoryAddedOnItsScreenIsStoredInTheBookAndItsNameCannotBeAddedTwice() throws Exception {
        // The user id doubles as the book id: add passes it as the books argument, and the query
        // matches cbooksid against it.
        String userId = JZApp.getCurrentUserId();
        Activity screen = add(userId, "Pets");
        // The screen finishes only after saving, so isFinishing marks the row as written.
        waitFor("the category saved", screen::isFinishing);
        UserBillType pets = DBHelper.getInstance(app()).getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", userId).and().eq("cbooksid", userId).and().eq("cname", "Pets").queryForFirst();
        // Type 1 is the value add passes to getStartIntentWithBooks, so the category is stored
        // with the type the screen was opened for.
        assertEquals(1, pets.getType());

        // The second add uses the same name in the same book, so the screen answers with the
        // duplicate-name toast and stays open.
        Activity twice = add(userId, "Pets");
        assertEquals("不可添加同名的收支类别！", waitForValue("the refusal", ShadowToast::getTextOfLatestToast));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfTheCategorySettings() throws Exception {
        // The settings screen is opened directly for the user freshUser left current, and clicking
        // its category manager row must start a login screen rather than CategorySetupActivity.
        Activity settings = Robolectric.buildActivity(SetupMoreActivity.class,
                new Intent(app(), SetupMoreActivity.class)).setup().get();
        settings.findViewById(R.id.category_manager).performClick();

        // getNextStartedActivity returns null until a start is recorded, so waitForValue keeps
        // polling until the click has taken effect.
        Intent next = waitForValue("the next screen", () -> shadowOf(settings).getNextStartedActivity());
        assertNotEquals(CategorySetupActivity.class.getName(), next.getComponent().getClassName());
        // The class name is passed as the assertion message so that a failure shows which screen
        // was started.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void switchingToParentCategoriesIsForMembersOnly() throws Exception {
        Activity screen = Robolectric.buildActivity(CategorySetupActivity.class,
                new Intent(app(), CategorySetupActivity.class)).setup().get();
        SwitchCompat parents = screen.findViewById(R.id.switch_category);
        // The screen shows a dialog while it sorts categories; the switch is toggled only after
        // that dialog closes, so the latest dialog read next is the one the toggle opens.
        waitFor("the categories sorted", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Turning the switch on opens a dialog with the expected title, and the switch is set back
        // off, as the next lines check.
        parents.setChecked(true);

        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("切换大类失败", ((TextView) gate.findViewById(R.id.title)).getText().toString());
        assertFalse(parents.isChecked());
    }

    @Test
    public void theFirstHintOverTheCategoryStripShowsOnceItHoldsMoreThanThreeCategories() throws Exception {
        // Four categories exceed the three the hint needs, and with five columns they all sit in
        // one row.
        strip(4);
        // the strip asks for the hint 200 ms after its categories arrive: the clock moves on a frame a turn
        waitFor("the first hint", () -> {
            // Each turn advances the main looper by 16 ms, so the 200 ms delay has passed after
            // about 13 turns.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Only the latest popup is checked, and it must be showing with the hint text as its
            // content view.
            PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return hint != null && hint.isShowing()
                    && "长按可移动、修改、删除类别".contentEquals(((TextView) hint.getContentView()).getText());
        });
    }

    @Test
    public void deletingACategoryBeforeTheSelectedOneKeepsTheSelectionOnIt() throws Exception {
        // Three categories fit in one row of five, so child indexes 0 to 2 are the categories in
        // order.
        RecyclerView strip = strip(3);
        HorScrollChargeTypeAdapter adapter = (HorScrollChargeTypeAdapter) strip.getAdapter();
        // Children exist only after layout, so the taps wait until all three are bound.
        waitFor("the categories", () -> strip.getChildCount() == 3);
        // Tapping the third category selects it, and its object is kept for comparison after the
        // delete.
        tap(strip.getChildAt(2));
        UserBillType selected = adapter.getSelectedUserBill();
        // in edit mode a tap on the first category opens its popup, whose delete removes it
        adapter.setMode(HorScrollChargeTypeAdapter.MODE_EDIT);
        tap(strip.getChildAt(0));
        // The popup appears asynchronously; the lambda returns null until a showing popup exists,
        // which keeps waitForValue polling.
        View delete = waitForValue("the edit popup", () -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown.getContentView().findViewById(R.id.delete_type) : null;
        });
        delete.performClick();
        // Deleting index 0 moves the selected category from position 2 to 1, and the adapter must
        // still return the same object.
        assertEquals(selected, adapter.getSelectedUserBill());
    }

    /** The record screen's category strip, five to a row, holding the user's first categories. */
    private static RecyclerView strip(int categories) throws Exception {
        // A plain Activity is enough to host the strip, and the adapter is given the RecyclerView
        // itself.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(screen);
        strip.setLayoutManager(new GridLayoutManager(screen, 5));
        screen.setContentView(strip);
        HorScrollChargeTypeAdapter adapter = new HorScrollChargeTypeAdapter(strip);
        strip.setAdapter(adapter);
        String userId = JZApp.getCurrentUserId();
        // subList(0, categories) throws IndexOutOfBoundsException when the query returns fewer
        // rows than the number asked for.
        adapter.updateData(DBHelper.getInstance(app()).getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", userId).and().eq("cbooksid", userId).query().subList(0, categories), false);
        return strip;
    }

    private static Activity add(String booksId, String name) throws Exception {
        // Opens the add screen with type 1 for the given book.
        Activity screen = Robolectric.buildActivity(AddUserBillTypeActivity.class,
                AddUserBillTypeActivity.getStartIntentWithBooks(app(), 1, booksId)).setup().get();
        EditText typeName = screen.findViewById(R.id.type_name);
        // The screen counts as ready once its name field holds text, and the name set next
        // replaces that text.
        waitFor("the screen ready", () -> typeName.length() > 0);
        ((EditText) screen.findViewById(R.id.type_name)).setText(name);
        // Finish saves asynchronously, so callers wait for isFinishing or for a toast.
        screen.findViewById(R.id.finish).performClick();
        return screen;
    }
}
