/*
 * Checks that the Excel import picker lists spreadsheet files found under emulated external
 * storage, including one two folders deep, and leaves out a text file. It then taps a row and
 * checks that the screen finishes with result code 202 and that file's absolute path in the "path"
 * extra.
 */
package com.lormevio.accounting.backup;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.excelImport.SearchTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The spreadsheet picker of the Excel import finds the spreadsheets on the device's storage. */
@RunWith(RobolectricTestRunner.class)
public class ExcelImportJobTest {

    @Test
    public void spreadsheetsOnStorageAreListedAndPickedByPath() throws Exception {
        // Registers an external storage folder, so Environment.getExternalStorageDirectory points
        // somewhere the test can write.
        ShadowEnvironment.addExternalDir("sdcard");
        File storage = Environment.getExternalStorageDirectory();
        File bills = new File(storage, "Download/bills.xlsx");
        File old = new File(storage, "Documents/2019/old.xls");
        // notes.txt sits beside bills.xlsx, so the exact name list below proves non-spreadsheets
        // are dropped. old.xls sits under Documents/2019, so the search must go into subfolders.
        for (File file : new File[]{bills, old, new File(storage, "Download/notes.txt")}) {
            // Creates the parent folders first, because Files.write throws if they are missing.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }

        SearchTemplateActivity screen = Robolectric.buildActivity(SearchTemplateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitFor("search", () -> list.getAdapter().getItemCount() > 0);
        // RecyclerView only attaches child rows on layout, so it is measured and laid out in a
        // 1000 by 2000 box before its children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        View oldRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            if (names.get(i).equals("old.xls")) oldRow = list.getChildAt(i);
        }
        // The list's order is not part of the check, so the names are sorted before comparing.
        Collections.sort(names);
        assertEquals("[bills.xlsx, old.xls]", names.toString());

        oldRow.performClick();
        assertEquals(202, shadowOf(screen).getResultCode());
        assertEquals(old.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("path"));
    }
}
