/*
 * Bottom sheet with hour and minute wheels filled with zero-padded strings, "00" to "23" and "00"
 * to "59". setCurrentTime selects entries by formatting numbers the same way. The ok button parses
 * the wheels' current text back to ints, reports them, and then dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;

import com.lormevio.accounting.databinding.ViewAlarmClockBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet with hour and minute wheels; ok reports the picked time of day.
 */
public class AlarmClockDialog extends BottomDialog {

    private final ViewAlarmClockBinding binding;
    private final ITimeSelectedCallback mCallback;

    public interface ITimeSelectedCallback {
        void onTimeSelected(int hour, int minute);
    }

    public AlarmClockDialog(Context context, ITimeSelectedCallback callback) {
        super(context);
        mCallback = callback;
        binding = ViewAlarmClockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 24 entries for hours 0 to 23 and 60 entries for minutes 0 to 59.
        binding.dayHour.updateData(numbers(24));
        binding.dayMinute.updateData(numbers(60));
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The wheel text is parsed back to a number, e.g. "07" gives 7. The dialog
                    // still dismisses when no callback is set.
                    mCallback.onTimeSelected(Integer.parseInt(binding.dayHour.getCurrentText()),
                            Integer.parseInt(binding.dayMinute.getCurrentText()));
                }
                dismiss();
            }
        });
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds count two-digit strings, e.g. numbers(3) gives "00", "01", "02". setCurrentTime uses
     * the same pattern, so its keys match these entries.
     */
    private static List<String> numbers(int count) {
        List<String> data = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            data.add(String.format(Locale.getDefault(), "%02d", i));
        }
        return data;
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.title.setText(title);
    }

    public void setCurrentTime(int hour, int minute, boolean smooth) {
        // Entries are selected by their text, so the value must be formatted exactly as the wheel
        // entries were, e.g. 9 becomes "09".
        binding.dayHour.setCurrentPos(String.format(Locale.getDefault(), "%02d", hour), smooth);
        binding.dayMinute.setCurrentPos(String.format(Locale.getDefault(), "%02d", minute), smooth);
    }
}
