/*
 * Drives the search screen through the search helper, which types a word, clicks search and waits
 * for the result count. The first test checks the count, the expense total and the listed memos
 * for one word. The second searches a word twice and reads the stored history through the search
 * history service until it holds each word once.
 */
package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.save;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.SearchHistory;
import com.lormevio.accounting.jz.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching records by a word, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Restores the user that newCurrentUser replaced after each test.
     */
    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void searchFindsTheMatchingRecordsAndTotalsThem() {
        RecordTests.newCurrentUser(false);
        save("1002", 12.5, "bus to work");
        save("1002", 4, "bus home");
        save("1001", 20, "lunch");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView count = search(screen, "bus");
        // Only the two bus records match, so the count is 2.
        assertEquals("搜索到2条相关流水", count.getText().toString());
        // The matches total 12.5 + 4 = 16.50, shown as an expense with a minus sign.
        assertEquals("总支出：-16.50元", ((TextView) screen.findViewById(R.id.search_result_total_one)).getText().toString());
        ListView results = screen.findViewById(R.id.list_search_result);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // getView is called for each adapter position, so every result is read whatever the
            // ListView has laid out.
            shown.addAll(texts(results.getAdapter().getView(i, null, results)));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("bus to work", "bus home")));
        assertTrue(shown.toString(), !shown.contains("lunch"));
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirst() {
        String uid = RecordTests.newCurrentUser(false).getUserId();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // bus is searched twice, before and after lunch.
        for (String word : new String[]{"bus", "lunch", "bus"}) {
            search(screen, word);
        }
        List<String> words = new ArrayList<>();
        // The history is read again on each poll until it matches, then asserted once more outside
        // the wait.
        waitFor("the search history", () -> {
            words.clear();
            for (SearchHistory history : APIServiceManager.getInstance().getSearchHistoryService().getLatestSearchHistory(app(), uid, 10).blockingGet()) {
                words.add(history.getSearchStr());
            }
            // The repeated bus is kept once and comes first, being the newest search.
            return words.equals(Arrays.asList("bus", "lunch"));
        });
        assertEquals(Arrays.asList("bus", "lunch"), words);
    }

    private static TextView search(SearchActivity screen, String word) {
        TextView count = screen.findViewById(R.id.search_result_count_text);
        // Clearing the count first lets the wait tell this search's result apart from the text
        // left by the previous search.
        count.setText("");
        ((EditText) screen.findViewById(R.id.search_input)).setText(word);
        screen.findViewById(R.id.search_btn).performClick();
        waitFor("the search for " + word, () -> count.length() > 0);
        return count;
    }
}
