/*
 * Finds every generated view-binding class in the app's databinding package on the test classpath
 * and calls each one's static inflate by reflection, inside an activity set up with AppTheme. A
 * binding that fails is recorded and the loop goes on, so a single run reports all the broken
 * layouts. The run prints the tally, then asserts that at least one binding was found and that
 * none failed.
 */
package com.lormevio.accounting.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lormevio.accounting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every screen's view binding inflates its layout in an activity that wears the app theme. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    private static final String PACKAGE = "com.lormevio.accounting.databinding";

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // setTheme is called on the activity before setup() runs its onCreate, so every inflated
        // view resolves its attributes against AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The package name becomes a folder path such as com/lormevio/accounting/databinding and
        // is looked up as a classpath resource. new File(dir.toURI()) needs a file URI, so the
        // bindings must be loaded from a folder; when the folder is absent, dir is null and the
        // test stops here.
        URL dir = getClass().getClassLoader().getResource(PACKAGE.replace('.', '/'));
        // Only names ending in Binding.class are kept, so nested classes such as
        // FooBinding$1.class are left out.
        String[] names = new File(dir.toURI()).list((d, n) -> n.endsWith("Binding.class"));
        // Sorting fixes the order, so the printed list and the first failure named in the
        // assertion are the same on every run.
        Arrays.sort(names);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            // Strips the suffix, for example ActivityMainBinding.class becomes
            // ActivityMainBinding.
            String cls = name.substring(0, name.length() - ".class".length());
            Class<?> binding = Class.forName(PACKAGE + "." + cls);
            try {
                try {
                    // invoke(null, ...) calls the static inflate. A new FrameLayout is made for
                    // each binding, so the layout gets a parent for its layout params, and with
                    // false it is not attached to it.
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(activity), false);
                } catch (NoSuchMethodException merge) {
                    // a <merge> layout's binding only inflates into its parent
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(activity));
                }
            } catch (InvocationTargetException e) {
                // The wrapper holds whatever inflate threw. The loop puts each cause on its own
                // indented line under the class name, for example the binding name, then an
                // InflateException, then its cause.
                Throwable t = e.getCause();
                StringBuilder why = new StringBuilder(cls);
                for (; t != null; t = t.getCause()) {
                    why.append("\n    ").append(t);
                }
                failures.add(why.toString());
            }
        }
        // The whole list is printed before the assertions, because the assertion message names
        // only the first failure.
        System.out.println(failures.size() + " of " + names.length + " bindings fail:\n" + String.join("\n", failures));
        // Guards against a scan that finds no bindings, which would otherwise pass with an empty
        // failure list.
        assertTrue(names.length > 0);
        assertTrue(failures.size() + " bindings fail, first: " + (failures.isEmpty() ? "" : failures.get(0)),
                failures.isEmpty());
    }
}
