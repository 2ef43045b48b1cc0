package com.lormevio.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lormevio.accounting.databinding.ActivityAccountTreeBinding;
import com.lormevio.accounting.ui.HProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** aapt's R, the resource apk and the app's own custom views meet in one inflation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutPipelineTest {
    @Test
    public void appLayoutInflatesTheAppsOwnCustomView() {
        ActivityAccountTreeBinding binding = ActivityAccountTreeBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));
        View progress = binding.getRoot().findViewById(R.id.hprogress);
        assertTrue(progress instanceof HProgressView);
        assertEquals(binding.hprogress, progress);
    }
}
