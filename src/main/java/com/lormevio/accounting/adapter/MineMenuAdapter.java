/*
 * Builds the fixed set of rows for the "mine" menu and binds them into list rows. The constructor
 * creates each MineMenuData with a drawable id, a resource URI, a red-dot flag read from shared
 * preferences, and a title. Each row gets a click handler that logs an event, opens its target
 * screen or dialog, then clears the dot on the item and in preferences. The finished list goes to
 * the base adapter. getView maps each item's drawable id to a caption and an icon-loading path,
 * and the share dialog is kept in a field so dismiss() can close it later.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.MineMenuData;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.AboutUsActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.invoice.CardAidesActivity;
import com.lormevio.accounting.jz.invoice.InvoiceAidesActivity;
import com.lormevio.accounting.jz.setup.AdvanceDataSettingActivity;
import com.lormevio.accounting.jz.setup.DataExporeLoadActivity;
import com.lormevio.accounting.jz.vip.VipManagerActivity;
import com.lormevio.accounting.listener.NoDoubleClickListener;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class MineMenuAdapter extends BaseListAdapter<MineMenuData> {
    public final static String IMG_REQ_TAG = "MineMenuAdapter";
    /**
     * Titles passed into each MineMenuData in generateDefaultMenuData and drawn as the row name by
     * getView.
     */
    public static final String TITLE_DATA_ADVANCEFETURES = "高级功能";// 高级功能
    public static final String TITLE_DATA_SETT = "数据设置";// 数据设置
    public static final String TITLE_DATA = "数据导入导出";//数据导入和导出
    public static final String TITLE_HELP = "帮助与反馈";// 帮助与反馈
    public static final String TITLE_ABOUTUS = "关于我们"; //关于我们
    public static final String TITLE_PINGFEN = "给应用评分"; // 评分
    public static final String TITLE_SHARE = "分享给好友";// 分享给朋友
    public static final String TITLE_CARD = "卡片助手"; //卡片助手
    public static final String TITLE_INVOICE = "发票助手";//

    private boolean mUseSkin;
    private int skinVer;
    /**
     * Assigned only when a registered user taps the share row; it stays null until then, which
     * dismiss() checks.
     */
    private ShareDialog shareDialog;
    /**
     * Set from the share callback: true only when the chosen medium code equals 3.
     */
    private boolean mShareCycle;// 是否形成循环分享

    /**
     * Builds the menu at once, so the context must already be able to read preferences, resources
     * and the package name.
     */
    public MineMenuAdapter(Context context, boolean useSkin) {
        super(context);
        mUseSkin = useSkin;
        updateData(generateDefaultMenuData(context), false);
    }

    /**
     * Returns eight rows in display order: advanced features, data settings, import/export,
     * invoice, card, rating, share, about us. Each dot flag is read with default true, so every
     * dot shows until its preference is written false. The first seven rows share the key
     * SP_FISH_CHOICE_DOT, so tapping any one of them writes false for all seven. The other rows'
     * in-memory flags stay as they were until this list is rebuilt.
     */
    private List<MineMenuData> generateDefaultMenuData(Context context) {
        List<MineMenuData> menuData = new LinkedList<>();
        final MineMenuData data_advanceData_setting = new MineMenuData(R.drawable.ic_data_advance_set,
                true, getDResUri(R.drawable.ic_data_advance_set),
                PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true),TITLE_DATA_ADVANCEFETURES, null, null);
        // Clears the dot only after startActivity returns. notifyDataSetChanged then redraws so
        // the dot disappears at once without rebuilding the list.
        data_advanceData_setting.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                JZSS.onEvent(JZApp.getAppContext(),"E1_shezhi","我的-设置");
                startActivity(new Intent(getContext(), VipManagerActivity.class));
            data_advanceData_setting.setShowDot(false);
            PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
            }
        });
        menuData.add(data_advanceData_setting);

        final MineMenuData data_advanceset = new MineMenuData(R.drawable.ic_data_set,
                true, getDResUri(R.drawable.ic_data_set),
                PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true), TITLE_DATA_SETT, null, null);
        data_advanceset.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                JZSS.onEvent(JZApp.getAppContext(),"E1_gaojishujushezhi","我的-数据设置");
                startActivity(AdvanceDataSettingActivity.getStartIntent(mContext));
            data_advanceset.setShowDot(false);
            PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
            notifyDataSetChanged();
            }
        });
        menuData.add(data_advanceset);

        final MineMenuData data_lead = new MineMenuData(R.drawable.ic_data_export,
                true, getDResUri(R.drawable.ic_data_export),
                PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true), TITLE_DATA, null, null);
        data_lead.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                JZSS.onEvent(JZApp.getAppContext(),"E1_shujudaoru","我的-数据导入导出");
                startActivity(DataExporeLoadActivity.getStartIntent(mContext));
                data_lead.setShowDot(false);
                PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
            }
        });
        menuData.add(data_lead);

        final MineMenuData invoiceData = new MineMenuData(R.drawable.ic_invoice, true,
                getDResUri(R.drawable.ic_invoice),PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true),
                TITLE_INVOICE, null, null);
        invoiceData.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                // An unregistered user gets a toast, and 1000 ms later the login check runs on the
                // UI handler. The dot is left on in this branch, so it clears only once a
                // registered user opens the screen.
                if(!JZApp.getCurrentUser().isUserRegistered()) {
                    Toast.makeText(getContext(), "请先登录",Toast.LENGTH_LONG).show();
                    JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginHelp.getInstance().checkLogin(getContext(), 0, false);
                        }
                    }, 1000);
                }else {
                    JZSS.onEvent(JZApp.getAppContext(), "fpzs_entrance_click", "发票助手入口点击");
                    startActivity(new Intent(mContext, InvoiceAidesActivity.class));
                invoiceData.setShowDot(false);
                PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
            }
            }
        });
        menuData.add(invoiceData);

        final MineMenuData cardData = new MineMenuData(R.drawable.ic_card_zhushou,
                true, getDResUri(R.drawable.ic_card_zhushou),
                PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true), TITLE_CARD, null, null);
        cardData.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                // Same login gate as the invoice row: the toast, then the delayed login check,
                // with the dot untouched until a registered user gets through.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_LONG).show();
                    JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginHelp.getInstance().checkLogin(getContext(), 0, false);
                        }
                    }, 1000);
                }else {
                JZSS.onEvent(JZApp.getAppContext(), "kpzs_entrance_click", "卡片助手入口点击");
                startActivity(new Intent(mContext, CardAidesActivity.class));
                cardData.setShowDot(false);
                PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
            }
            }
        });
        menuData.add(cardData);

        final MineMenuData data_pingjia = new MineMenuData(R.drawable.ic_data_haoping,
                true, getDResUri(R.drawable.ic_data_haoping),PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true),
                TITLE_PINGFEN, null, null);
        data_pingjia.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                // With no app able to handle the market URI, startActivity throws and the toast
                // reports it. The dot is still cleared afterwards, because those lines sit outside
                // the try.
                try {
                    JZSS.onEvent(JZApp.getAppContext(), "E1_yuzaijingxuan", "我的-给应用评分");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + "com.ttjz"));// 进入应用市场，其中"com.ttjz"为应用包名
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未安装应用市场!", Toast.LENGTH_SHORT).show();
                }
                data_pingjia.setShowDot(false);
                PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
            }
        });
        menuData.add(data_pingjia);

        final MineMenuData data_share = new MineMenuData(R.drawable.ic_data_share, true,
                getDResUri(R.drawable.ic_data_share) ,PreferenceUtil.getSpBoolean(getContext(),"SP_FISH_CHOICE_DOT", true),
                TITLE_SHARE, null, null);

        data_share.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                // The share dialog is created only for registered users; other users get the same
                // toast and delayed login check as the invoice row.
                if(!JZApp.getCurrentUser().isUserRegistered()) {
                    Toast.makeText(getContext(), "请先登录",Toast.LENGTH_LONG).show();
                    JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginHelp.getInstance().checkLogin(getContext(), 0, false);
                        }
                    }, 1000);
                }else {
                    JZSS.onEvent(JZApp.getAppContext(), "E1_aideguli", "我的-分享给好友");
                    // A new dialog replaces the field on every tap. Its callback records whether
                    // medium 3 was chosen and then closes the dialog through the adapter's
                    // dismiss().
                    shareDialog = new ShareDialog(getContext(), new ShareDialog.IClickShareListener() {
                        @Override
                        public void share(int shareMedia) {
                        mShareCycle = shareMedia == 3;
                        MineMenuAdapter.this.dismiss();
                    }
                    }, 0);
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    shareDialog.show((Activity) mContext);
                data_share.setShowDot(false);
                PreferenceUtil.setSpBoolean(getContext(),"SP_FISH_CHOICE_DOT",false);
                notifyDataSetChanged();
                }
            }
        });
        menuData.add(data_share);

        // Uses its own preference key SP_LOVE_PRISE_DOT, so this dot is independent of the other
        // seven rows. It also passes false where they pass true as the second constructor
        // argument.
        final MineMenuData lovePrise = new MineMenuData(R.drawable.ic_about_us,
                false, getDResUri(R.drawable.ic_about_us),PreferenceUtil.getSpBoolean(getContext(),"SP_LOVE_PRISE_DOT", true),
                TITLE_ABOUTUS, null, null);
        lovePrise.setOnClick(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                JZSS.onEvent(JZApp.getAppContext(),"E1_feedback","我的-设置-关于我们");
                startActivity(AboutUsActivity.getStartIntent(mContext));
                PreferenceUtil.setSpBoolean(getContext(),"SP_LOVE_PRISE_DOT",false);
                lovePrise.setShowDot(false);
                notifyDataSetChanged();

            }
        });
        menuData.add(lovePrise);

        return menuData;
    }

    private Uri getDResUri(int id) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + getContext().getPackageName() + "/drawable/" + getContext()
                .getResources().getResourceEntryName(id));
    }

    /**
     * Starts from the adapter's context, so a non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    private void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * Finds the first row whose id is the skin drawable and sets its dot. It redraws only when the
     * flag actually changes and does nothing when no such row is present; the default rows built
     * above do not include one.
     */
    public void setHasNewSkins(boolean hasNewSkin) {
        List<MineMenuData> datas = getAllDatas();
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            MineMenuData menuData = datas.get(i);
            if (menuData.getId() == R.drawable.ic_pifu_def) {
                if (menuData.isShowDot() != hasNewSkin) {
                    menuData.setShowDot(hasNewSkin);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void setNowSkinVersion(int skinVer) {
        this.skinVer = skinVer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates the row layout only otherwise.
        if(convertView == null) {
            convertView = getInflater().inflate(R.layout.list_mine_item,parent,false);
        }
        TextView name = ViewHolder.get(convertView, R.id.mine_menu_name);
        TextView subTitle = ViewHolder.get(convertView, R.id.mine_menu_sub_title);
        JZImageView icon = ViewHolder.get(convertView, R.id.mine_menu_icon);
        View viewDot = ViewHolder.get(convertView, R.id.new_message_dot);
        TextView tvParam = ViewHolder.get(convertView,R.id.tv_param);

        MineMenuData data = getAllDatas().get(position);
        // Set on every bind because convertView may be a recycled row that still shows a
        // previous item's dot.
        viewDot.setVisibility(data.isShowDot() ? View.VISIBLE : View.GONE);
        // An empty or null subtitle hides the line, so a recycled row never shows a stale
        // subtitle.
        subTitle.setVisibility(TextUtils.isEmpty(data.getSubTitle()) ? View.GONE : View.VISIBLE);
        subTitle.setText(data.getSubTitle());
        name.setText(data.getTitle());

        // Picks the right-hand caption by drawable id. Every branch sets visibility explicitly, so
        // a recycled row never keeps the previous item's caption.
        if(data.getId() == R.drawable.ic_wallet){ //我的钱包
            // The amount shows only for registered users with a non-empty value; for example
            // "12.5" becomes "12.5元".
            if (!JZApp.getCurrentUser().isUserRegistered()) {
                tvParam.setVisibility(View.GONE);
            }else {
                tvParam.setVisibility(TextUtils.isEmpty(data.getUseParam()) ? View.GONE : View.VISIBLE);
                if (StringUtil.isNotNullOrEmpty(data.getUseParam())) {
                    tvParam.setText(String.format("%s元", data.getUseParam()));
                }
            }
        }else if(data.getId() == R.drawable.ic_integral){ //我的积分
            // Same rule as the wallet row, but the value is shown as is, without a unit.
            if (!JZApp.getCurrentUser().isUserRegistered()) {
                tvParam.setVisibility(View.GONE);
            }else {
                tvParam.setVisibility(TextUtils.isEmpty(data.getUseParam()) ? View.GONE : View.VISIBLE);
                if (StringUtil.isNotNullOrEmpty(data.getUseParam())) {
                    tvParam.setText(data.getUseParam());
                }
            }
        }else if(data.getId() == R.drawable.ic_vip){ //VIP会员中心
            // Registered users see whether they hold VIP status; unregistered users get no
            // caption.
            if (!JZApp.getCurrentUser().isUserRegistered()) {
                tvParam.setVisibility(View.GONE);
            }else {
                tvParam.setVisibility(View.VISIBLE);
                if(JZApp.getCurrentUser().isVipUser()){
                    tvParam.setText("已开通");
                }else {
                    tvParam.setText("暂未开通");
                }
            }
        }else if(data.getId() == R.drawable.ic_pifu_def) { //皮肤
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("上新皮肤快来试试吧");
        } else if(data.getId() == R.drawable.ic_data_export) { //数据导入导出
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("导出Excel");
        } else if(data.getId() == R.drawable.ic_invoice) { //发票助手
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("管理发票，便捷分享");
        } else if(data.getId() == R.drawable.ic_card_zhushou) { //卡片助手
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("卡号管理不再难");
        } else if(data.getId() == R.drawable.ic_about_us) { //关于我们
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("联系我们");
        } else if(data.getId() == R.drawable.ic_data_haoping) { //给个好评
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("给个好评鼓励下");
        } else if(data.getId() == R.drawable.ic_data_share) { //分享给好友
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("推荐好友得勋章");
        } else if(data.getId() == R.drawable.ic_data_advance_set) { //高级功能
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("周期记账、分类管理");
        } else if (data.getId() == R.drawable.ic_data_set){ //数据设置
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("回收站、数据备份");
        }  else if (data.getId() == R.drawable.ic_fish_choice){ //信鱼精选
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("记账分钱、社区话题都在这里");
        } else if (data.getId() == R.drawable.ic_haoping_def){
            tvParam.setVisibility(View.VISIBLE);
            tvParam.setText("5.1.5");
        } else {
            tvParam.setVisibility(View.GONE);
        }

        // Positive ids are local drawables. Any pending Picasso load into this recycled view is
        // cancelled first so it cannot overwrite the new icon when it finishes. Other rows fetch
        // getIconDef through Picasso under IMG_REQ_TAG, so all menu image requests can be paused
        // or cancelled by that tag.
        if(data.getId() > 0) {
            Picasso.with(getContext())
                    .cancelRequest(icon);
            icon.setImageResource(data.getId());
        } else {
            Picasso.with(getContext())
                    .load(data.getIconDef())
                    .tag(IMG_REQ_TAG)
                    .into(icon);
        }

        // Rebinds the item's own listener on every bind, since a reused row would otherwise fire
        // the previous item's handler.
        convertView.setOnClickListener(data.getOnClick());
        return convertView;
    }

    /**
     * Does nothing until a share dialog has been created. It is also called from the share
     * callback once a medium is chosen.
     */
    public void dismiss() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
