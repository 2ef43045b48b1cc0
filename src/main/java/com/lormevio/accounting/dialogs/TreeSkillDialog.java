/*
 * Shows a bottom sheet listing ways to speed up the account tree, colours key phrases in its texts
 * red, and sends each tapped entry to another screen, a web page or the caller. The constructor
 * inflates the layout, shows a VIP row to non-VIP users, routes every clickable view to onClick,
 * binds itself to DynamicUtil and then styles the two hint texts. check shows or hides the
 * challenge button from the stored agreement flag and the shield flag it receives. Watering is not
 * handled here; it goes to the caller through OnWateringClickListener.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LovePraiseActivity;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.SupportUsActivity;
import com.lormevio.accounting.jz.tree.AccountTreeHelpActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;

/**
 * Serves as the click listener for every button in the layout and as the ShiledCallBack handed to
 * DynamicUtil.bind in the constructor.
 */
@AdShield(true)
public class TreeSkillDialog extends BottomDialog implements View.OnClickListener, DynamicUtil.ShiledCallBack {
    private LogUtil log = new LogUtil();
    private Context mContext;
    /**
     * May be null; the watering entry then only closes the sheet.
     */
    private OnWateringClickListener mListener;
    private TextView topic_desc;
    private TextView text_hint;


    public TreeSkillDialog(Context context, OnWateringClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        // Views can only be looked up after this call, so initView and the findViewById calls must
        // follow it.
        setContentView(R.layout.dialog_tree_skill);
        initView();

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ll_award).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_love).setOnClickListener(this);
        findViewById(R.id.ll_water).setOnClickListener(this);
        findViewById(R.id.tv_open_vip).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.btn_topic_ac).setOnClickListener(this);
        findViewById(R.id.btn_win_money).setOnClickListener(this);
        topic_desc = findViewById(R.id.tv_topci_desc);
        text_hint = findViewById(R.id.text_hint);
        // The dialog is passed both as the bound object and as the callback whose check toggles
        // the challenge button.
        DynamicUtil.bind(this, this);
        // Runs last because it uses topic_desc and text_hint, which are assigned just above.
        setTextDesc();
    }
    /**
     * Span offsets are character indices into the literal strings, start inclusive and end
     * exclusive, so any change to the wording means recomputing them. In the first string, 2..6
     * colours the four characters after the first two. In the hint, 19..24 starts at the newline
     * (index 19).
     */
    private void setTextDesc(){
        String text = "社区有效互动\n+1~3天";
        SpannableStringBuilder spanString = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan( ContextCompat.getColor(mContext,R.color.red_color_ee4f4f));
        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.red_color_ee4f4f));
        spanString.setSpan(span,2,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topic_desc.setText(spanString);

        String text_content = "注：好评最多1次/周，其余最多1次/天\n有效互动即为点赞/有话题相关性的评论内容！";
        SpannableStringBuilder spanString1 = new SpannableStringBuilder(text_content);
        spanString1.setSpan(span,19,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString1.setSpan(span1,30,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_hint.setText(spanString1);
        text_hint.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * VIP users keep whatever visibility the layout declares for the row. In the seven-character
     * label, span 3..5 colours the characters at indices 3 and 4.
     */
    private void initView(){
        if (!JZApp.getCurrentUser().isVipUser()) {
            LinearLayout vip_layout = findViewById(R.id.ll_vip_container);
            vip_layout.setVisibility(View.VISIBLE);
            TextView description = findViewById(R.id.tv_description);
            String s = "记账树2倍加速";
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_color_ee4f4f)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setText(builder);
        }
    }
    @Override
    public void check(boolean mShield) {
        // The button is shown only when the agreement flag is set and the shield flag is false;
        // for example, agreed but shielded hides it.
        if (!JZApp.getConfigData().ismHasAgree() || mShield) {
            this.findViewById(R.id.btn_win_money).setVisibility(View.GONE);
        }else{
            this.findViewById(R.id.btn_win_money).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Entries that start a screen or run the callback close the sheet. Help, topic and
        // challenge leave it open.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tv_open_vip:
                JZSS.onEvent(mContext, "open_vip_from_tree_upgrade", "记账树升级攻略-开通会员");
                mContext.startActivity(VipCenterActivity.getStartIntent(mContext));
                dismiss();
                break;
            case R.id.ll_award:
                mContext.startActivity(new Intent(mContext, SupportUsActivity.class));
                dismiss();
                break;
            case R.id.ll_weixin:
            // Both entries fall through to the same screen.
            case R.id.ll_love:
                mContext.startActivity(new Intent(mContext, LovePraiseActivity.class));
                dismiss();
                break;
            case R.id.ll_water:
                if (mListener != null) {
                    mListener.onWateringClick();
                }
                // Runs whether or not a listener was supplied.
                dismiss();
                break;
            case R.id.btn_help:
                mContext.startActivity(new Intent(mContext, AccountTreeHelpActivity.class));
                break;
            case R.id.btn_topic_ac:
                try{
                    // Starting an activity from the application context rather than the dialog's
                    // needs FLAG_ACTIVITY_NEW_TASK. Any exception here is logged and swallowed, so
                    // the tap then does nothing.
                    Context context = JZApp.getAppContext();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("fragment", "com.lormevio.accounting.jz.FinancialFragment");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    new LogUtil().e("js jump native: activity not found!->");
                }
                break;
            case R.id.btn_win_money:
                Utility.gotoWeb(getContext(),"连续记账挑战赛",Config.URL_WIN_MONEY,true);
                break;
        }
    }


    public interface OnWateringClickListener {
        public void onWateringClick();
    }
}
