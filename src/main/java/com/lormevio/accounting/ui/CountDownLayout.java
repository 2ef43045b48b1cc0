/*
 * Combines a CircleBarView countdown ring and a reward label inflated from a layout, and passes
 * its animation control calls to the ring. The label container starts scaled to zero, collapses
 * again on each startAnim, and grows into view when showRewardText is called. Every constructor
 * runs init, so the child views exist before any other method uses them.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;

public class CountDownLayout extends RelativeLayout {

    private CircleBarView circleBarView;
    private TextView text;
    private LinearLayout textLayout;

    public CountDownLayout(Context context) {
        super(context);
        init(context);
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with attachToRoot true adds the layout's children directly to this view, so
        // the findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_countdown_layout, this, true);
        text = findViewById(R.id.text);
        textLayout = findViewById(R.id.text_layout);
        circleBarView = findViewById(R.id.circle_bar);
        // Scaling to zero hides the label without changing its visibility or layout size.
        textLayout.setScaleX(0);
        textLayout.setScaleY(0);
    }

    /**
     * Start drawing.
     *
     * @param duration duration of drawing
     */
    public void startAnim(long duration) {
        circleBarView.startAnim(duration);
        // Each restart collapses the label, which hides any reward shown earlier.
        textLayout.setScaleX(0);
        textLayout.setScaleY(0);
    }

    /**
     * Pause drawing.
     */
    public void pauseAnim(){
        circleBarView.pauseAnim();
    }

    /**
     * Resume drawing.
     */
    public void resumeAnim(){
        circleBarView.resumeAnim();
    }

    /**
     * End drawing.
     */
    public void endAnim(){
        circleBarView.endAnim();
    }

    /**
     * Display reward text with animation.
     */
    public void showRewardText(int reward){
        text.setText("+"+ reward);
        // A reward of 5 reads "+5", and the label grows from its collapsed scale to full size over
        // 200 ms.
        textLayout.animate().scaleX(1).scaleY(1).setDuration(200).start();
    }

    /**
     * Cancel drawing.
     */
    public void cancelAnim(){
        circleBarView.cancelAnim();
    }

    /**
     * The listener goes straight to the ring, so it receives the ring's own animation events.
     */
    public void setOnAnimListener(CircleBarView.OnAnimListener onAnimListener){
        circleBarView.setOnAnimListener(onAnimListener);
    }
}
