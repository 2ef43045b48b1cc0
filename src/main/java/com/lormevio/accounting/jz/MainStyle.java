/*
 * Describes the main screen's bottom tabs: a style supplies the ordered list of tab descriptions
 * and reacts to tab clicks. The only concrete style, VIPStyle, returns five tabs built by the
 * shared helper methods below; the middle entry has no fragment class and changes with an action
 * choice read from the cache. VIPStyle also remembers the last clicked position so that a repeat
 * click on tab 0 can post a bus event.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.busEvents.TabAccountClickEvent;
import com.lormevio.accounting.data.FragmentInfo;
import com.lormevio.accounting.dialogs.AccountMetherSelectDialog;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.vm.report.ACache;
import com.jz.base_api.PreferenceUtil;

import java.util.Arrays;
import java.util.List;

public abstract class MainStyle {

    /**
     * Each call returns a new VIPStyle, so the remembered last position is not shared between
     * callers.
     */
    public static MainStyle getVIPStyle() {
        return new VIPStyle();
    }

    public abstract List<FragmentInfo> getFragmentList();

    public abstract void onTabClick(Context context, int position);

    public static final class VIPStyle extends MainStyle {
        /**
         * Position of the previous click; it starts at 0, so the very first click on tab 0 already
         * counts as a repeat.
         */
        private int mLastSelPos = 0;

        public List<FragmentInfo> getFragmentList() {
            // Tab order is home, assets, centre action, reports, mine; Arrays.asList returns a
            // fixed-size list, so callers cannot add or remove tabs.
            return Arrays.asList(getAccountFragmentInfo("首页"), getFundFragmentInfo(), getCengterFragmentInfo(), getFormFragmentInfo(), getMineFragmentInfo());
        }

        public void onTabClick(Context context, int position) {
            switch (position) {
                case 0:
                    JZSS.onEvent(context, "tab_account", "首页-记账");
                    // Posted only when tab 0 was also the last click, e.g. 0 then 0 posts the
                    // event while 2 then 0 does not.
                    if (mLastSelPos == position) {
                        JZApp.getEBus().post(new TabAccountClickEvent());
                    }
                    break;
                case 1:
                    JZSS.onEvent(context, "tab_form", "首页-报表");
                    break;
                case 2:
                    JZSS.onEvent(context, "tab_fund", "首页-资金");
                    break;
                case 3:
                    JZSS.onEvent(context, "tab_more", "首页-更多");
                    // Copies the value under the temporary head-ID key into SP_LAST_HEAD_ID each
                    // time position 3 is clicked.
                    PreferenceUtil.setSpData(context,"SP_LAST_HEAD_ID"  ,
                            PreferenceUtil.getSpData(context,"SP_TEMP_LAST_HEAD_ID"));
                    break;
            }
            // Updated for every position, including those without a case, so the repeat check
            // always compares with the latest click.
            mLastSelPos = position;
        }
    }

    FragmentInfo getAccountFragmentInfo(String tab) {
        FragmentInfo fragmentInfo = new FragmentInfo(AccountHomeFragment.class, null, "account");
        fragmentInfo.setTabName(tab);
        fragmentInfo.setNormalIcon("skin_tab_account_nor");
        fragmentInfo.setSelIcon("skin_tab_account_sel");
        return fragmentInfo;
    }

    FragmentInfo getFormFragmentInfo() {
        FragmentInfo fragmentInfo = new FragmentInfo(FormsFragment2.class, null, "form");
        fragmentInfo.setTabName("报表");
        fragmentInfo.setNormalIcon("skin_tab_form_nor2");
        fragmentInfo.setSelIcon("skin_tab_form_sel2");
        return fragmentInfo;
    }

    FragmentInfo getFundFragmentInfo() {
        FragmentInfo fragmentInfo = new FragmentInfo(FundFragment.class, null, "fund");
        fragmentInfo.setTabName("资产");
        fragmentInfo.setNormalIcon("skin_tab_funds_nor");
        fragmentInfo.setSelIcon("skin_tab_funds_sel");

        return fragmentInfo;
    }

    FragmentInfo getCengterFragmentInfo() {
        FragmentInfo fragmentInfo;
         // Reads the choice saved under the dialog's cache tag; a missing or empty value is
         // treated as 0.
         String s = ACache.get(JZApp.getApp()).getAsString(AccountMetherSelectDialog.CACHE_TAG);
         if (TextUtils.isEmpty(s)) {
             s = "0";
         }
         // Values 1 to 4 select voice, the two screenshot-import variants and template entry; any
         // other value, including 0, gives the default add tab, and every variant passes null as
         // the fragment class.
         if (s.equals("1")) {
             fragmentInfo = new FragmentInfo(null, null, "add_voice");
             fragmentInfo.setTabName("语音");
             fragmentInfo.setNormalIcon("tab_voice");
             fragmentInfo.setSelIcon("tab_voice");
         } else if (s.equals("2")) {
             fragmentInfo = new FragmentInfo(null, null, "add_alipay");
             fragmentInfo.setTabName("截图导入");
             fragmentInfo.setNormalIcon("tab_alipay");
             fragmentInfo.setSelIcon("tab_alipay");
         } else if (s.equals("3")) {
             fragmentInfo = new FragmentInfo(null, null, "add_wx");
             fragmentInfo.setTabName("截图导入");
             fragmentInfo.setNormalIcon("tab_wx");
             fragmentInfo.setSelIcon("tab_wx");
         } else if (s.equals("4")) {
             fragmentInfo = new FragmentInfo(null, null, "add_temp");
             fragmentInfo.setTabName("模板记账");
             fragmentInfo.setNormalIcon("tab_temp");
             fragmentInfo.setSelIcon("tab_temp");
         } else {
             fragmentInfo = new FragmentInfo(null, null, "add_def");
             fragmentInfo.setTabName("记一笔");
             fragmentInfo.setNormalIcon("tab_add");
             fragmentInfo.setSelIcon("tab_add");
         }
        return fragmentInfo;
    }


    FragmentInfo getMineFragmentInfo() {
        // Built the same way as the other fixed tabs: fragment class, tag, tab name and skin icon
        // names for the normal and selected states.
        FragmentInfo fragmentInfo = new FragmentInfo(MineFragment.class, null, "mine");
        fragmentInfo.setTabName("我的");
        fragmentInfo.setNormalIcon("skin_tab_mine_nor");
        fragmentInfo.setSelIcon("skin_tab_mine_sel");
        return fragmentInfo;
    }
}
