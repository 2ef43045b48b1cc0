/*
 * Offers a bottom sheet of repeat cycles: a custom entry first, then preset cycles from a string
 * array. MAdapter maps each row to a cycle code. Tapping a preset stores it and reports the code
 * and its display name through the callback, while the custom row opens CustomCyclePicker. That
 * picker turns a unit and a typed count into a code of 1000, 2000 or 3000 plus the count, which
 * the adapter then stores. Whenever the current code is at least the number of presets, the list
 * grows an extra row that shows it. getCheckedValue and getCheckedName read the adapter's current
 * code.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zhy.changeskin.SkinManager;

public class AutoAccountCycleDialog extends BottomDialog {

    private MAdapter mAdapter;
    /**
     * Gets the chosen cycle code and its display name from both the preset rows and the custom
     * picker.
     */
    private AutoCycleDialog.IAutoCycleCallback mCallback;
    private View mRootView;
    /**
     * Kept as a float from getDimension; resetHeight truncates it to int when applying it.
     */
    private float mMaxHeight;

    public AutoAccountCycleDialog(Context context, AutoCycleDialog.IAutoCycleCallback callback) {
        super(context);
        mCallback = callback;
        setContentView(R.layout.view_auto_account_cycle);
        mRootView = findViewById(R.id.root_view);
        // Makes the sheet container transparent so that only the layout's own background shows.
        final FrameLayout view = getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mMaxHeight = context.getResources().getDimension(R.dimen.bottom_dialog_max_height);

        final String[] items = context.getResources().getStringArray(R.array.wvAutoCycle);
        final RecyclerView list = (RecyclerView) findViewById(R.id.items);
        mAdapter = new MAdapter(context, items, this);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Draws a line along the top edge of every visible child, including the first, between the
        // list's horizontal paddings.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                // The colour is read from the skin manager on every draw, so a skin change shows
                // at the next redraw.
                mPaint.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    c.drawLine(parent.getPaddingLeft(), child.getTop(), parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
                }
            }
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Shows the title in the layout's own TextView instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Returns the raw code: either a preset index or a custom code such as 2004.
     */
    public int getCheckedValue() {
        return mAdapter.mCurrentCycle;
    }

    @Override
    public void show() {
        super.show();
        resetHeight();
    }

    /**
     * Runs after layout so that the measured height is known, and only ever shrinks. Example: a
     * height of 750 against a cap of 600.5 is set to 600 by the int cast.
     */
    private void resetHeight() {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (mRootView.getHeight() > mMaxHeight) {
                    ViewGroup.LayoutParams params = mRootView.getLayoutParams();
                    params.height = (int) mMaxHeight;
                    mRootView.setLayoutParams(params);
                }
            }
        });
    }

    public String getCheckedName() {
        return mAdapter.getCurrentCycleName();
    }

    /**
     * A value at or above the preset count makes the list show an extra row for that custom code.
     */
    public void setCheckedValue(int value) {
        mAdapter.setCurrentCycle(value);
    }

    /**
     * Maps rows to cycle codes around mCurrentCycle. The default 0 selects the first preset.
     */
    static class MAdapter extends RecyclerView.Adapter<MAdapter.MHolder> {

        private String[] defCycles;
        private int mCurrentCycle = 0;
        private Context mContext;
        private AutoAccountCycleDialog dialog;

        public MAdapter(Context context, String[] cycles, AutoAccountCycleDialog dialog) {
            super();
            mContext = context;
            defCycles = cycles;
            this.dialog = dialog;
        }

        @Override
        public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_dialog, parent, false);
            return new MHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MHolder holder, int position) {
            // The code is worked out at bind time and captured by the click listener. The custom
            // row yields -1, which never equals mCurrentCycle, so that row never shows a check.
            final int cycle = getCycleByPosition(position);
            holder.title.setText(AutoConfig.getCycleString(cycle, defCycles));
            holder.check.setVisibility(cycle == mCurrentCycle ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and a tap on a row with no valid position
                    // is ignored.
                    int pos = holder.getAdapterPosition();
                    if (!(pos >= 0 && pos < getItemCount())) {
                        return;
                    }
                    // getCycleByPosition always maps position 0 to the custom entry. That tap
                    // opens the picker and sends a JZSS event.
                    if (pos == 0) {
                        showCustomCyclePicker();
                        JZSS.onEvent(mContext, "bill_cycle_custom", "周期记账-循环周期--自定义");
                    } else {
                        // The code is stored and the check moves. The report and the dismiss only
                        // happen when a callback is set; without one the sheet stays open with the
                        // new check.
                        setCurrentCycle(cycle);
                        if (dialog.mCallback != null) {
                            dialog.mCallback.onAutoCycleChoose(getCurrentCycle(), getCurrentCycleName());
                            dialog.dismiss();
                        }
                    }
                }
            });
        }

        /**
         * Opens a second sheet. Once a valid code is confirmed, the code is stored, reported
         * without a name of its own (the adapter computes the name), and this dialog is dismissed
         * even when no callback is set.
         */
        private void showCustomCyclePicker() {
            new CustomCyclePicker(mContext, new AutoCycleDialog.IAutoCycleCallback() {
                @Override
                public void onAutoCycleChoose(int value, String name) {
                    setCurrentCycle(value);
                    if (dialog.mCallback != null) {
                        dialog.mCallback.onAutoCycleChoose(getCurrentCycle(), getCurrentCycleName());
                    }
                    dialog.dismiss();
                }
            }).show();
        }

        /**
         * One row is added for the custom entry, plus one more while the current code is custom.
         * Example: 5 presets with current 2 gives 6 rows; with current 2004 it gives 7.
         */
        @Override
        public int getItemCount() {
            int count = defCycles.length;
            if (mCurrentCycle >= defCycles.length) {
                count += 2;
            } else {
                count += 1;
            }
            return count;
        }

        /**
         * Example with 5 presets and current 2004: position 0 gives -1, 1 gives 2004, 2 gives 0
         * and 6 gives 4. With current 2, position 0 gives -1 and position 3 gives 2.
         */
        public int getCycleByPosition(int position) {
            boolean hasCustom = mCurrentCycle >= defCycles.length;
            if (hasCustom) {
                if (position == 0) {
                    return -1;
                } else if (position == 1) {
                    return mCurrentCycle;
                } else {
                    return position - 2;
                }
            } else {
                if (position == 0) {
                    return -1;
                } else {
                    return position - 1;
                }
            }
        }

        public int getCurrentCycle() {
            return mCurrentCycle;
        }

        public String getCurrentCycleName() {
            return AutoConfig.getCycleString(mCurrentCycle, defCycles);
        }

        /**
         * A full rebind is needed because moving between a preset and a custom code changes the
         * row count.
         */
        public void setCurrentCycle(int cycle) {
            this.mCurrentCycle = cycle;
            notifyDataSetChanged();
        }

        static class MHolder extends RecyclerView.ViewHolder {

            TextView title;
            ImageView check;

            public MHolder(@NonNull View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.title);
                check = (ImageView) itemView.findViewById(R.id.check);
            }
        }
    }

    /**
     * A second sheet with three unit buttons (day, week, month by their ids) and a number field.
     * It turns them into one code and passes it to its callback.
     */
    static class CustomCyclePicker extends BottomSheetDialog implements View.OnClickListener {

        private AutoCycleDialog.IAutoCycleCallback mCallback;
        private int mCycle = 0; // 0=天 1=周 2=月
        private TextView mCycleDay, mCycleWeek, mCycleMonth;
        private EditText mInput;

        public CustomCyclePicker(final Context context, AutoCycleDialog.IAutoCycleCallback callback) {
            super(context);
            mCallback = callback;
            setContentView(R.layout.view_custom_auto_cycle);
            mCycleDay = (TextView) findViewById(R.id.cycle_day);
            mCycleWeek = (TextView) findViewById(R.id.cycle_week);
            mCycleMonth = (TextView) findViewById(R.id.cycle_month);
            mCycleDay.setOnClickListener(this);
            mCycleWeek.setOnClickListener(this);
            mCycleMonth.setOnClickListener(this);
            findViewById(R.id.close).setOnClickListener(this);
            findViewById(R.id.ok).setOnClickListener(this);
            mInput = (EditText) findViewById(R.id.input);

            // Runs the validation after every edit, so a toast can appear on each keystroke,
            // including when the field is cleared.
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkAndGetCycle();
                }
            });
            mInput.requestFocus();
            // Draws the three buttons in their starting state, with the day unit selected.
            onCycleChange();
        }

        /**
         * Clears the window flags that would stop the field from taking input focus, and asks for
         * the soft keyboard to be visible with pan mode. It then expands the sheet fully 250 ms
         * after showing.
         */
        @Override
        public void show() {
            super.show();
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            mInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BottomSheetBehavior.from((FrameLayout) findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 250);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cycle_day:
                    mCycle = 0;
                    onCycleChange();
                    break;
                case R.id.cycle_week:
                    mCycle = 1;
                    onCycleChange();
                    break;
                case R.id.close:
                    dismiss();
                    break;
                case R.id.cycle_month:
                    mCycle = 2;
                    onCycleChange();
                    break;
                case R.id.ok:
                    // -1 means the input was rejected and a toast has already been shown, so the
                    // sheet stays open. A valid code is passed on with a null name.
                    int cycle = checkAndGetCycle();
                    if (cycle != -1) {
                        mCallback.onAutoCycleChoose(cycle, null);
                        dismiss();
                    }
                    break;
            }
        }

        /**
         * Rebuilds all three segment backgrounds. Day rounds its left corners (the radii pairs run
         * top-left, top-right, bottom-right, bottom-left), month rounds its right corners, and
         * week stays square. The selected segment is filled with the third text colour and gets
         * white text; the others are transparent with a 1 px outline.
         */
        private void onCycleChange() {
            final SkinManager manager = SkinManager.getInstance();
            int colorText = manager.getResourceManager().getColor("skin_color_text_second");
            int colorTextThird = manager.getResourceManager().getColor("skin_color_text_third");
            int colorTextPrimary = manager.getResourceManager().getColor("skin_color_text_primary");
            int radius = Utility.dip2px(getContext(), 4);
            GradientDrawable dayBackground = new GradientDrawable();
            dayBackground.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            if (mCycle == 0) {
                dayBackground.setColor(colorTextThird);
            } else {
                dayBackground.setColor(Color.TRANSPARENT);
                dayBackground.setStroke(1, colorText);
            }
            mCycleDay.setTextColor(mCycle == 0 ? 0xffffffff : colorTextPrimary);
            mCycleDay.setBackgroundDrawable(dayBackground);
            GradientDrawable weekBackground = new GradientDrawable();
            if (mCycle == 1) {
                weekBackground.setColor(colorTextThird);
            } else {
                weekBackground.setColor(Color.TRANSPARENT);
                weekBackground.setStroke(1, colorText);
            }
            mCycleWeek.setTextColor(mCycle == 1 ? 0xffffffff : colorTextPrimary);
            mCycleWeek.setBackgroundDrawable(weekBackground);
            GradientDrawable monthBackground = new GradientDrawable();
            monthBackground.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
            if (mCycle == 2) {
                monthBackground.setColor(colorTextThird);
            } else {
                monthBackground.setColor(Color.TRANSPARENT);
                monthBackground.setStroke(1, colorText);
            }
            mCycleMonth.setTextColor(mCycle == 2 ? 0xffffffff : colorTextPrimary);
            mCycleMonth.setBackgroundDrawable(monthBackground);
        }

        private void showToast(String text) {
            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        }

        /**
         * Validates the field against the current unit and encodes it: day 2 to 99 gives 1000 plus
         * n, week 2 to 60 gives 2000 plus n, month 2 to 15 gives 3000 plus n. Example: week with
         * input 4 gives 2004. Empty input, values out of range and text that fails to parse
         * (including values too large for an int) all show a toast and return -1.
         */
        private int checkAndGetCycle() {
            String num = mInput.getText().toString();
            if (TextUtils.isEmpty(num)) {
                showToast("请输入周期数");
                return -1;
            }
            try {
                int n = Integer.valueOf(num);
                if (mCycle == 0) {
                    if (n < 2 || n > 99) {
                        showToast("请输入2~99范围内的整数");
                        return -1;
                    } else {
                        return n + 1000;
                    }
                } else if (mCycle == 1) {
                    if (n < 2 || n > 60) {
                        showToast("请输入2~60范围内的整数");
                        return -1;
                    } else {
                        return n + 2000;
                    }
                } else if (mCycle == 2) {
                    if (n < 2 || n > 15) {
                        showToast("请输入2~15范围内的整数");
                        return -1;
                    } else {
                        return n + 3000;
                    }
                }
            } catch (Exception e) {
                showToast("周期数错误");
                return -1;
            }
            // Only reached when mCycle is outside 0 to 2, which onClick never sets.
            return -1;
        }
    }


}
