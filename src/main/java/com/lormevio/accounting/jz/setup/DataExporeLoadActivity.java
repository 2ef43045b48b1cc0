/*
 * Hosts the data import and export screen, where four buttons lead to screenshot import from one
 * of two sources, a web Excel import page, or a data export screen. Each action first checks that
 * the current user is registered and otherwise sends them into the login flow. Screenshot import
 * also needs a VIP account, shows an intro page the first time for each source, and afterwards
 * opens a picker for up to five images. The source index is kept in the from field between the
 * click and onActivityResult, where the picked paths are passed on together with it to the result
 * screen.
 */
package com.lormevio.accounting.jz.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.ocr.ImportAccountIntroActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ACache;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.util.ArrayList;

public class DataExporeLoadActivity extends BaseActivity implements View.OnClickListener{

    public static Intent getStartIntent(Context context){
        return new Intent(context, DataExporeLoadActivity.class);
    }

    private ACache mCache;
    /**
     * Source index for screenshot import: 0 for the first button and 1 for the second. It is set
     * in onClick before jumpOcr runs and is read back in onActivityResult to tag the picked
     * images.
     */
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_exportload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        initView();
        // Per-source flags in this cache decide whether jumpOcr shows the intro page or the image
        // picker. It is only read from click handlers, so creating it after initView is fine.
        mCache = ACache.get(this);
    }

    private void initView(){
        setViewClickListeners(R.id.data_export_wx, R.id.data_export_zfb, R.id.data_import, R.id.data_export);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.data_export_wx:
                // Assigned before the jump so that the picker result, which arrives later, can be
                // tagged with the right source.
                from = 0;
                jumpOcr(0);
                break;
            case R.id.data_export_zfb:
                from = 1;
                jumpOcr(1);
                break;
            case R.id.data_import:
                // Unregistered users go straight to the login check, and no tracking event is sent
                // for them.
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(DataExporeLoadActivity.this, "E2_shezhi_shujudaoru", "我的-设置—数据导入");
                    Utility.gotoWeb(getContext(), "Excel导入", Config.URL_THIRD_IMPORT);
                }else{
                    LoginHelp.getInstance().checkLogin(getContext(),0);
                }
                break;
            case R.id.data_export:
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(DataExporeLoadActivity.this, "E2_shezhi_shujudaochu", "我的-设置—数据导出");
                    gotoDataExport();
                }else{
                    LoginHelp.getInstance().checkLogin(getContext(),0);
                }
                break;
        }
    }

    private void jumpOcr(int from){
        // The event is recorded before any login or VIP check, so every tap is counted, including
        // taps from unregistered users.
        JZSS.addUM(this, "E2_daoru_jietudaoru", "我的数据导入导出-截图导入", from == 0 ? "weixin" : "zhifubao");
        if(!JZApp.getCurrentUser().isUserRegistered()){
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(),0);
                        }
                    }).setNegativeButton("暂不登录",null).show();
            return;
        }
        // Registered users without VIP only get the upsell dialog; neither the intro page nor the
        // picker opens.
        if (!JZApp.getCurrentUser().isVipUser()) {
            showOpenVipDialog();
        } else {
            //启动图片上传功能
            String ocr = mCache.getAsString("ocr"+from);
            // A missing value or any value other than "1" means this source's intro has not been
            // shown yet. For example, the first tap on source 1 finds nothing under "ocr1", stores
            // "1" and opens the intro page, and the next tap opens the picker.
            if(TextUtils.isEmpty(ocr) || !ocr.equals("1")){
                //进入引导页
                mCache.put("ocr"+from, "1");
                Intent intent = new Intent(this, ImportAccountIntroActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            }else {
                Intent intent = new Intent(DataExporeLoadActivity.this, ImagesSelectorActivity.class);
                // max number of images to be selected
                intent.putExtra("selector_max_image_number", 5);
                // min size of image which will be shown; to filter tiny images (mainly icons)
                intent.putExtra("selector_min_image_size", 10000);
                // show camera or not
                intent.putExtra("selector_show_camera", false);
                // Request code 294 is matched in onActivityResult; the picker is set to allow at
                // most 5 images, hide the camera and skip images under 10000 in size.
                startActivityForResult(intent, 294);
            }
        }
    }

    private void gotoDataExport() {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能导出哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    }).setNegativeButton("暂不导出", null).show();
        } else {
            // Without a network connection only a toast is shown, and the export screen is not
            // opened.
            if (!Utility.isNetworkConnected(this))
                showToast("网络不可用，请检查网络连接");
            else
                startActivity(new Intent(getContext(), DataExportActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    private void showOpenVipDialog() {
        // A new dialog is built on each call. Cancel and the close icon only dismiss it, while the
        // open-VIP button starts the VIP center first and then dismisses it.
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        title.setText("会员专享~");
        message.setText("成为会员,轻松导入微信/支付宝账单,帮你一键记账哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(DataExporeLoadActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or a result for a different request code is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 294) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("selector_results");
            // An empty or missing selection ends the flow without opening the result screen.
            if (mSelectPath == null || mSelectPath.isEmpty())
                return;
            Intent intent = new Intent(this, ImportAccountResultActivity.class);
            intent.putStringArrayListExtra("paths", mSelectPath);
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }
}
