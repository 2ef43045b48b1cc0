package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.ocr.ImportAccountIntroActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountMannerActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OcrImportJobTest {
    private static final String VIP_MOBILE = "13912340038";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipScreenshotsGoToRecognitionAndOthersMeetTheGate() throws Exception {
        server = ServerSession.start(dir.getRoot(), ServerSession.vipUser(VIP_MOBILE));
        ServerSession.login();
        Robolectric.buildActivity(ImportAccountMannerActivity.class).setup().get().findViewById(R.id.alipay).performClick();
        assertEquals("导入账单失败~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        ServerSession.login(VIP_MOBILE);
        ImportAccountMannerActivity manner = Robolectric.buildActivity(ImportAccountMannerActivity.class).setup().get();
        manner.findViewById(R.id.alipay).performClick();
        assertEquals(ImportAccountIntroActivity.class.getName(), shadowOf(manner).getNextStartedActivity().getComponent().getClassName());
        manner.findViewById(R.id.alipay).performClick();
        Intent selector = shadowOf(manner).getNextStartedActivity();
        assertEquals(ImagesSelectorActivity.class.getName(), selector.getComponent().getClassName());

        File shot = dir.newFile("alipay-bill.png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>(List.of(shot.getAbsolutePath()));
        shadowOf(manner).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", picked));
        Intent result = shadowOf(manner).getNextStartedActivity();
        assertEquals(ImportAccountResultActivity.class.getName(), result.getComponent().getClassName());

        Robolectric.buildActivity(ImportAccountResultActivity.class, result).setup();
        ServerSession.await(() -> "未识别到账单".equals(ShadowToast.getTextOfLatestToast()), "the recognition answer");
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.startsWith("ocr zfb uid=")));
    }
}
