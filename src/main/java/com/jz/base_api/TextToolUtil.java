/*
 * getBuilder returns a Builder that gathers pieces in one SpannableStringBuilder and remembers
 * where the last piece began; into puts the result in a TextView. The span classes paint clickable
 * text in a fixed colour.
 */
package com.jz.base_api;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 */
public final class TextToolUtil {

    /**
     * The context is unused; each call gives a new, empty builder.
     */
    public static Builder getBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;
        private boolean clickable;

        public Builder append(CharSequence piece) {
            // For example, append("Hi") then append("you") leaves start at 2 and length at 5, so a
            // following setBold covers only "you".
            start = text.length();
            text.append(piece);
            return this;
        }

        private Builder span(Object span) {
            // Exclusive at both ends, so later appended text falls outside this span; several set*
            // calls on one piece stack.
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            // Remembered so that into installs LinkMovementMethod, without which clickable spans
            // ignore taps.
            clickable = true;
            return span(clickSpan);
        }

        public void into(TextView view) {
            view.setText(text);
            if (clickable) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Clickable text in the given colour, without underline.
     */
    public abstract static class ThemeClickableSpan extends ClickableSpan {
        private final int color;

        /**
         * The context is unused; color is a colour value, not a resource id.
         */
        public ThemeClickableSpan(Context context, int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Adds nothing to ThemeClickableSpan; subclasses still supply onClick.
     */
    public abstract static class ThemeClickableSpan2 extends ThemeClickableSpan {
        public ThemeClickableSpan2(Context context, int color) {
            super(context, color);
        }
    }
}
