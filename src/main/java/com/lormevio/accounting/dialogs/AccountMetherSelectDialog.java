/*
 * Lets the user choose one of five add-record modes and saves the confirmed choice. The items and
 * checks arrays line up by index with METHORS, so the index of a tapped row is also the code that
 * gets cached and the callback branch that runs. Tapping a row only moves the check. The confirm
 * button writes the cache, fires one callback method and dismisses. The close button dismisses
 * without saving.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.databinding.DialogAddrecodeMethorManageBinding;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.vm.report.ACache;

import java.util.Arrays;

/**
 * Picks what the centre tab button does: "0" 记一笔, "1" 语音, "2" 支付宝截图导入, "3" 微信截图导入,
 * "4" 模板记账. The confirmed choice is cached under CACHE_TAG, which MainStyle and
 * MainPagerAdapter read to build the centre tab.
 */
public class AccountMetherSelectDialog extends BottomDialog implements View.OnClickListener {

    public static final String CACHE_TAG = "ADD_RECORD_METHOR";
    /**
     * The position of each code is the index used by items, checks and the switch in onClick. The
     * order must stay in step with all three.
     */
    private static final String[] METHORS = {"0", "1", "2", "3", "4"};

    private final DialogAddrecodeMethorManageBinding binding;
    private final View[] items;
    private final ImageView[] checks;
    private final IClickCallBack callBack;
    /**
     * Index into METHORS of the checked row, starting from the method passed in. For example, "3"
     * gives 3, while null or "7" gives indexOf -1, which is raised to 0.
     */
    private int selected;

    public interface IClickCallBack {
        void onDefClick();

        void onVoiceClick();

        void onAliPayClick();

        void onWxClick();

        void onTempClick();
    }

    public AccountMetherSelectDialog(Context context, String methor, IClickCallBack callBack) {
        super(context);
        this.callBack = callBack;
        binding = DialogAddrecodeMethorManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        items = new View[]{binding.llCxcard, binding.llXycard, binding.llCzcard, binding.llZqcard, binding.llTemplate};
        checks = new ImageView[]{binding.iv01, binding.iv02, binding.iv03, binding.iv04, binding.iv05};
        for (View item : items) {
            item.setOnClickListener(this);
        }
        binding.ivClose.setOnClickListener(this);
        binding.btnDeleteLate.setOnClickListener(this);
        // An unknown cached value stands for the default "记一笔", as in MainStyle.
        select(Math.max(0, Arrays.asList(METHORS).indexOf(methor)));
    }

    private void select(int index) {
        selected = index;
        // Only the chosen row shows its check. INVISIBLE rather than GONE keeps each row's space,
        // so the rows do not shift.
        for (int i = 0; i < checks.length; i++) {
            checks[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivClose) {
            dismiss();
        } else if (v == binding.btnDeleteLate) {
            // Stores the string code of the chosen index, e.g. index 2 stores "2". Index 0 has no
            // case of its own and falls to onDefClick.
            ACache.get(JZApp.getApp()).put(CACHE_TAG, METHORS[selected]);
            switch (selected) {
                case 1:
                    callBack.onVoiceClick();
                    break;
                case 2:
                    callBack.onAliPayClick();
                    break;
                case 3:
                    callBack.onWxClick();
                    break;
                case 4:
                    callBack.onTempClick();
                    break;
                default:
                    callBack.onDefClick();
            }
            dismiss();
        } else {
            // Only the five rows, close and confirm carry this listener, so any other view here is
            // a row. indexOf turns it into the index its check and code use.
            select(Arrays.asList(items).indexOf(v));
        }
    }
}
