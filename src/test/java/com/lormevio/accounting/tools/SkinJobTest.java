package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.skin.SkinCustomActivity;
import com.lormevio.accounting.jz.skin.SkinDetailActivity;
import com.lormevio.accounting.jz.skin.SkinListActivity;
import com.lormevio.accounting.ui.AddAccountCalendarPicker;
import com.lormevio.accounting.ui.WheelDatePickerView;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipSkinsAskForVipThenAVipAppliesAServerSkinACustomBackgroundAndTheDefaultSkin() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        RecyclerView skins = openList();
        assertEquals("官方推荐", ((TextView) skins.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
        skins.getChildAt(3).performClick();
        assertEquals("啊哦，您不是会员用户,下载不了该皮肤哦。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        skins.getChildAt(1).performClick();
        SkinCustomActivity custom = Robolectric.buildActivity(SkinCustomActivity.class, next()).setup().get();
        custom.findViewById(R.id.btn_ok).performClick();
        assertEquals("此功能仅对会员用户开放哦～",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        JobSupport.buyVip(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        int defaultText = textPrimary();
        int defaultBg = mainBackground();

        // 星空 from the server: its detail, the download over the (mobile) network, then 启用.
        skins.getChildAt(3).performClick();
        SkinDetailActivity detail = Robolectric.buildActivity(SkinDetailActivity.class, next()).setup().get();
        detail.findViewById(R.id.skin_download).performClick();
        Dialog traffic = ShadowDialog.getLatestDialog();
        assertEquals("您现在处于非WIFI网络状态，该皮肤将耗费1.8KB流量，是否下载?",
                ((TextView) traffic.findViewById(R.id.dialog_title)).getText().toString());
        traffic.findViewById(R.id.dialog_sure).performClick();
        JobSupport.runWork(DownloadService.class);
        TextView apply = detail.findViewById(R.id.skin_download);
        JobSupport.waitFor("the download", () -> "启用".contentEquals(apply.getText()));
        apply.performClick();
        JobSupport.waitFor("the skin applied", detail::isFinishing);
        assertEquals(0xFF1A237E, textPrimary());
        assertEquals(0xFFC5CAE9, mainBackground());
        skins = openList();
        assertEquals("使用中", ((TextView) skins.getChildAt(3).findViewById(R.id.skin_status)).getText().toString());

        // A custom background with light text over the first bundled picture.
        skins.getChildAt(1).performClick();
        custom = Robolectric.buildActivity(SkinCustomActivity.class, next()).setup().get();
        custom.findViewById(R.id.btn_text_light).performClick();
        custom.findViewById(R.id.btn_ok).performClick();
        JobSupport.waitFor("the custom background", () -> textPrimary() == 0xFFFFFFFF);
        assertFalse(PreferenceUtil.getSpData(custom, "SP_CUSTOM_BG_URI").isEmpty());
        int customBg = mainBackground();
        assertNotEquals(defaultBg, customBg);
        assertNotEquals(0xFFC5CAE9, customBg);

        // Back to the default skin: its detail, 启用.
        openList().getChildAt(2).performClick();
        detail = Robolectric.buildActivity(SkinDetailActivity.class, next()).setup().get();
        detail.findViewById(R.id.skin_download).performClick();
        assertEquals(defaultText, textPrimary());
        assertEquals(defaultBg, mainBackground());
    }

    /** A calendar on screen while 星空 is put in use draws its weekday titles in 星空's text colour. */
    @Test
    public void aShownCalendarTakesTheNewSkinsColours() throws Exception {
        server = JobSupport.startServer();
        assertTakesStarrysColour(new AddAccountCalendarPicker(RuntimeEnvironment.getApplication()), 700, 700, 0xFF1A237E);
    }

    /** A day wheel on screen while 星空 is put in use draws its days above and below the picked one in 星空's second text colour. */
    @Test
    public void aShownDayWheelFadesItsOtherDaysInTheNewSkinsColour() throws Exception {
        server = JobSupport.startServer();
        assertTakesStarrysColour(new WheelDatePickerView(RuntimeEnvironment.getApplication()), 300, 600, 0xFF3949AB);
    }

    /** Lays the view out at the size; it draws no pixel of the colour until 星空 is put in use, and some after. */
    private <V extends View & ISkinable> void assertTakesStarrysColour(V view, int width, int height, int color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        assertEquals(0, pixels(JobSupport.picture(view), color));
        // 星空 is put in use and handed to the view, as a skinned screen does with the views it shows.
        boolean[] applied = new boolean[1];
        SkinManager.getInstance().changeSkin(getClass().getResource("/standin/server/skins/starry.skin").getPath(),
                new ISkinChangingCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onComplete() {
                        view.applySkin(SkinManager.getInstance().getResourceManager());
                        applied[0] = true;
                    }
                });
        JobSupport.waitFor("the skin applied", () -> applied[0]);
        assertTrue(pixels(JobSupport.picture(view), color) > 0);
        SkinManager.getInstance().removeAnySkin();
    }

    /** How many pixels of the picture have the colour. */
    private static int pixels(Bitmap picture, int color) {
        int count = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }

    /** The skin list once it shows the group name, the custom background, the default skin, 星空 and 森林. */
    private static RecyclerView openList() {
        RecyclerView skins = Robolectric.buildActivity(SkinListActivity.class).setup().get().findViewById(R.id.skin_lists);
        JobSupport.waitFor("the skin list", () -> ToolsTests.rows(skins) == 5);
        return skins;
    }

    /** The screen the app started last. */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The primary text colour, as the screens read it from the skin. */
    private static int textPrimary() {
        return Utility.getSkinColor(RuntimeEnvironment.getApplication(), R.color.skin_color_text_primary);
    }

    /** A pixel of the main screen's background, in the empty space below the header. */
    private static int mainBackground() {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        return JobSupport.picture(screen).getPixel(20, 300);
    }
}
