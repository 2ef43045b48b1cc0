/*
 * Shows a fixed block of rules text under a toolbar that is set as the support action bar. The
 * text is a string constant placed into a single TextView after the layout is inflated. The screen
 * also returns false from the base activity's useSkin hook and true from setStatusBarColorDark.
 */
package com.lormevio.accounting.jz.tree;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

public class AccountTreeHelpActivity extends BaseActivity {

    /**
     * Rules text is kept inline rather than in string resources and is shown verbatim; the "\n\n"
     * pairs produce a blank line between numbered paragraphs.
     */
    String ruleText = "1、记账树有9个等级，等级越高，您所能享受的会员权益即导出文件、升级金豆、尊享皮肤等特权则越多。\n" +
            "\n" +
            "2、金树以上等级可获得一套尊享皮肤的使用权，升1级获得的金豆有1-3个（金豆可抽奖），另金树以上等级方可获得一套尊享皮肤的使用权。\n" +
            "\n" +
            "3、快速升级攻略说明：\n" +
            "\n" +
            "打赏 +3天  （最多1次/天）\n" +
            "\n" +
            "分享朋友圈 +2天（最多1次/天）\n" +
            "\n" +
            "给个好评 +2天 （最多1次/周）\n" +
            "\n" +
            "浇水 +1天（最多1次/天）\n" +
            "\n" +
            "记账分钱活动（每次参加+1）\n" +
            "\n" +
            "社区点赞/评论  +1~3天（最多1次/天 被点赞/评论数越多，增加越多）\n" +
            "\n" +
            "其中后两项需要手动点击收取增加的天数，期限2天，不收取则自动消失。4、时间累计以您实际打开客户端和使用攻略快速升级合计的天数为准；天数越多，树的等级越高。如第1天和第3天登录了客户端，第2天中断，则合计登录天数为2天。\n" +
            "\n" +
            "5、若您已累计登录达600天,即可获得一棵皇冠树，即可享受最高等级尊享特权；\n" +
            "\n" +
            "6、600天后，重新从种子开始累计叠加，如登录达605天，则可获得一棵皇冠树+1个种子（若达651天即皇冠+壮树则再送1个金豆，以此类推），同样可享受最高等级尊享特权。\n" +
            "\n" +
            "7、温馨提示：仅需您当天登录客户端，即可+1天自动累计天数升级，亦可通过攻略提升天数。\n" +
            "\n" +
            "8、活动最终解释权归记账小账所有，如有疑问请联系平台工作人员处理。（工作日：9：00-18：00）";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_tree_help);
        // Runs after setContentView because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the support action bar lets the activity's action bar calls
        // work through it.
        setSupportActionBar(toolbar);

        TextView tvRule = findViewById(R.id.tv_rule);
        tvRule.setText(ruleText);
    }

    @Override
    protected boolean useSkin() {
        // Overrides the base activity hook to return false for this screen.
        return false;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }
}
