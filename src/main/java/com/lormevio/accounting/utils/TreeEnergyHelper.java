/*
 * Lays out a list of energy bubbles inside a RelativeLayout as a loose grid, each bubble bobbing
 * up and down and showing either a days reward or a countdown to its expiry. initEnergy measures
 * one sample bubble to size the grid, then setView fills each bubble, wires its click to
 * pickEnergy and starts its looping animator. Once any bubble is within twelve hours of expiry,
 * one per-minute timer refreshes every bubble's label and removes expired ones. The helper is a
 * lazily created singleton holding the container, animators and subscriptions, and doUnSubscript
 * tears these down and clears the instance.
 */
package com.lormevio.accounting.utils;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.PickEnergyEvent;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.TreeEnergiesData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class TreeEnergyHelper {

    /**
     * Set once openTimer has started the refresh timer, after which later openTimer calls return
     * at once.
     */
    private Disposable mSubscribe;

    /**
     * Container passed to initEnergy; setColor, setView, pickEnergy and the timer all read or
     * remove its children.
     */
    private RelativeLayout viewGroup;

    /**
     * Every bubble animator started by setView, kept so doUnSubscript can cancel them.
     */
    private List<ValueAnimator> mAnimatorList = new ArrayList<>();
    /**
     * Bob distance in pixels; it is also counted as spacing beside each bubble when fitting
     * columns and added to every top margin.
     */
    public final static int ANIMATE_HEIGHT = 10;
    /**
     * Zero means no color was set, and setView then keeps the layout's own text color.
     */
    private int textColor;

    /**
     * Created on first use by addDisposable; holds the pick requests and the refresh timer.
     */
    private CompositeDisposable mDispose;
    private static TreeEnergyHelper mHelper;

    private TreeEnergyHelper() {

    }

    /**
     * Returns the shared helper, building it on first use or after doUnSubscript has cleared it.
     */
    public static TreeEnergyHelper getInstance() {
        if (mHelper == null) {
            synchronized (TreeEnergyHelper.class) {
                if (mHelper == null) {
                    mHelper = new TreeEnergyHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Saves the color for bubbles bound later and recolors the tv_desc text of every current
     * child, when initEnergy has already set a container.
     */
    public void setColor(int color) {
        this.textColor = color;
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                TextView tvContent = child.findViewById(R.id.tv_desc);
                tvContent.setTextColor(textColor);
            }
        }
    }

    /**
     * The group must already be laid out, because its current width and height drive the grid.
     * Bubbles are added in list order, row by row, and each row takes one laid-out height.
     */
    public void initEnergy(final RelativeLayout viewGroup, List<TreeEnergiesData.EnergyInfo> energies) {
        this.viewGroup = viewGroup;
        int energyCount = energies.size();

        //气泡总数
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();
        int parentWidth = width;
        int parentHeight = height;
        int childCount = 0;

        //先确定该有多少行多少列
        View childTemp = inflateView(viewGroup);
        // measure(0, 0) passes UNSPECIFIED specs, so the sample reports its wrap-content size; it
        // is only measured and never added to the group.
        childTemp.measure(0, 0);
        //每行最多容纳的view的个数
        int lineMax = parentWidth / (childTemp.getMeasuredWidth() + ANIMATE_HEIGHT);
        int col = 0;
        //多了几行
        int row = 0;
        // With 12 items at 5 per row this gives row 2, col 5, childCount 2; with 5 or fewer items
        // row stays 0 and all of them go through the leftover loop.
        if (energyCount > lineMax) {
            row = energyCount / lineMax;
            //不可能会比最大容纳值大
            col = lineMax;
            //最后多的几个
            childCount = energyCount % lineMax;
        } else {
            col = energyCount;
            childCount = energyCount;
        }
        // Each row gets the group's laid-out height to itself, so the group grows by that height
        // for every row after the first.
        ViewGroup.LayoutParams groupParams = viewGroup.getLayoutParams();
        // E.g. row 2 with childCount 2 makes the group three times its laid-out height; 10 items
        // at 5 per row give row 2, childCount 0, so twice.
        groupParams.height = parentHeight * (childCount > 0 ? row + 1 : row);
        viewGroup.setLayoutParams(groupParams);

        //是偶数是aa,还是奇数aba事实就是多出来的一个字符补空的问题
        boolean odd = col % 2 != 0 ? true : false;
        //中位数是几
        int center = col / 2;
        // Forced to at least 1 because offH divides by it, and col / 2 is 0 for a single column.
        if (center == 0) {
            center = 1;
        }
        // Each column gets an equal slice of the width; freeW is the spare room across a slice and
        // freeH the spare room down one row band.
        int childW = parentWidth / col;
        int freeW = childW - childTemp.getMeasuredWidth();
        int freeH = parentHeight - childTemp.getMeasuredHeight();

        // Vertical step per column of distance from the middle; e.g. freeH 400 and center 2 give
        // 50 px, so the middle column sits highest.
        int offH = freeH / 4 / center;
        Random r = new Random();
        int index = 0;
        if (row > 0) {
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    //以一半作为基础偏移量
                    int offx = freeW / 2 + r.nextInt(freeW > childTemp.getMeasuredWidth() * 2 ? childTemp.getMeasuredWidth() : freeW / 2);
                    // nextInt throws IllegalArgumentException unless freeH / 2 exceeds 20.
                    int offy = r.nextInt((freeH / 2) - 20);
                    View child = inflateView(viewGroup);
                    RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                    childParams.leftMargin = offx + childW * j;
                    // Odd count: with col 5 and center 2 the steps are 2, 1, 0, 1, 2 times offH.
                    if (odd) {
                        childParams.topMargin = Math.abs(center - j) * offH + offy + ANIMATE_HEIGHT;
                    } else {
                        // Even count: the left half uses center - j and the right half center - j
                        // - 1, so the two middle columns share a level; col 4 gives 2, 1, 1, 2.
                        if ((center - j - 1) >= 0) {
                            childParams.topMargin = Math.abs(center - j - 1 + 1) * offH + offy + ANIMATE_HEIGHT;
                        } else {
                            childParams.topMargin = Math.abs(center - j - 1) * offH + offy + ANIMATE_HEIGHT;
                        }
                    }
                    // Moves the bubble down into the band of row i in the grown group.
                    childParams.topMargin += i * parentHeight;
                    child.setLayoutParams(childParams);
                    viewGroup.addView(child);

                    // index walks energies in list order through the full rows and carries on into
                    // the leftover loop.
                    setView(child, energies.get(index++));
                }
            }
        }
        // Leftover items restart at column 0 and use the same column width and V offsets as the
        // full rows, in a row of their own below them.
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                int offx = freeW / 2 + r.nextInt(freeW > childTemp.getMeasuredWidth() * 2 ? childTemp.getMeasuredWidth() : freeW / 2);
                int offy = r.nextInt((freeH / 2) - 20);
                View child = inflateView(viewGroup);
                RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                childParams.leftMargin = offx + childW * i;
                if (odd) {
                    childParams.topMargin = Math.abs(center - i) * offH + offy + ANIMATE_HEIGHT;
                } else {
                    if ((center - i - 1) >= 0) {
                        childParams.topMargin = Math.abs(center - i - 1 + 1) * offH + offy + ANIMATE_HEIGHT;
                    } else {
                        childParams.topMargin = Math.abs(center - i - 1) * offH + offy + ANIMATE_HEIGHT;
                    }
                }
                // row counts the full rows, so leftovers land in the band just below them, or in
                // the first band when row is 0.
                childParams.topMargin += row * parentHeight;
                child.setLayoutParams(childParams);
                viewGroup.addView(child);

                setView(child, energies.get(index++));
            }
        }
    }

    /**
     * Passing the group as parent gives the view RelativeLayout.LayoutParams, which the casts in
     * initEnergy rely on, without attaching it.
     */
    private View inflateView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_energy, viewGroup, false);
    }

    private void setView(final View view, TreeEnergiesData.EnergyInfo item) {
        // The tag carries the item to pickEnergy and to the timer.
        view.setTag(item);
        TextView tvContent = view.findViewById(R.id.tv_desc);
        if (textColor != 0) {
            tvContent.setTextColor(textColor);
        }
        tvContent.setText(item.getSourceDesc());

        try {
            Date now = new Date();
            // Parsed in the default time zone; a ParseException is swallowed, leaving tv_days as
            // the layout set it while the click and animator are still attached.
            Date targetDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(item.getExpiredDate());
            if (targetDate.after(now)) {
                long diffDate = targetDate.getTime() - now.getTime();
                //半天以内显示倒计时
                if (diffDate < 12 * 3600 * 1000) {
                    ((TextView) view.findViewById(R.id.tv_days)).setText("还剩\n" + getTime(diffDate));
                    openTimer();
                } else {
                    ((TextView) view.findViewById(R.id.tv_days)).setText("+ " + item.getEnergyNum() + "天");
                }
            } else {
                //过期了地移除
                viewGroup.removeView(view);
            }
        } catch (ParseException ignore) {
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickEnergy(view);
            }
        });

        // Over each 4 s cycle SinInterpolator swings translationY from 0 up to about -10 px, down
        // to +10 px and back to 0, so RESTART loops without a jump; the random start delay under
        // 1.5 s keeps bubbles out of step.
        ValueAnimator animator = ValueAnimator.ofInt(0, ANIMATE_HEIGHT).setDuration(4000);
        animator.setInterpolator(new SinInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(new Random().nextInt(1500));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        animator.start();
        mAnimatorList.add(animator);
    }

    /**
     * Sends the pick for the tagged item and adds the request to mDispose so doUnSubscript can
     * cancel it; success removes the bubble, posts PickEnergyEvent and toasts the days gained, a
     * failed result toasts the server's description, and an error is logged and toasted.
     */
    private void pickEnergy(final View view) {
        final TreeEnergiesData.EnergyInfo energy = (TreeEnergiesData.EnergyInfo) view.getTag();
        addDisposable(JZApp.getJzNetApi().pickTreeEnergy(energy.getEnergyId())
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            viewGroup.removeView(view);
                            JZApp.getEBus().post(new PickEnergyEvent());
                            Toast.makeText(view.getContext(), "+ " + energy.getEnergyNum() + "天", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(view.getContext(), netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil("TreeEnergyHelper").e("pickTreeEnergy failed ", throwable);
                        Toast.makeText(view.getContext(), "出错了,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void openTimer() {
        if (mSubscribe != null) {
            return;
        }
        // Handles each tick on the main thread so views can be touched; the first tick comes one
        // minute after start.
        mSubscribe = Observable.interval(1, TimeUnit.MINUTES, JZApp.workerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Date currentTime = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            View view = viewGroup.getChildAt(i);
                            TreeEnergiesData.EnergyInfo energy = (TreeEnergiesData.EnergyInfo) view.getTag();
                            // Untagged children are skipped, and an unparsable expiry leaves that
                            // bubble's label as it is.
                            if (energy != null) {
                                Date targetDate;
                                try {
                                    targetDate = simpleDateFormat.parse(energy.getExpiredDate());
                                } catch (ParseException ignore) {
                                    continue;
                                }
                                if (targetDate.after(currentTime)) {
                                    long diffDate = targetDate.getTime() - currentTime.getTime();
                                    TextView tvDate = view.findViewById(R.id.tv_days);
                                    //半天以内显示倒计时
                                    if (diffDate < 12 * 3600 * 1000) {
                                        tvDate.setText("还剩\n" + getTime(diffDate));
                                    } else {
                                        tvDate.setText("+ " + energy.getEnergyNum() + "天");
                                    }
                                } else {
                                    //过期了地移除
                                    viewGroup.removeView(view);
                                    // Removing shifts later children down one index, so i steps
                                    // back to visit the child now in this slot.
                                    i--;
                                }
                            }
                        }
                    }
                });
        addDisposable(mSubscribe);
    }

    /**
     * One composite collects the pick requests and the timer so doUnSubscript can dispose them
     * together.
     */
    private void addDisposable(Disposable disposable) {
        if (mDispose == null) {
            mDispose = new CompositeDisposable();
        }
        mDispose.add(disposable);
    }


    /**
     * Stops subscriptions when a live composite exists, which happens after a pick or once a
     * countdown timer starts. It always cancels every bob animator and releases the singleton.
     */
    public void doUnSubscript() {
        if (mDispose != null && !mDispose.isDisposed()) {
            mDispose.dispose();
        }

        if (mAnimatorList != null) {
            for (ValueAnimator animator : mAnimatorList) {
                animator.cancel();
            }
        }
        // With the static cleared, the next getInstance builds a helper with no animators and no
        // timer.
        mHelper = null;
    }


    /**
     * Turns milliseconds into hours:minutes with one minute added, so time still left never reads
     * 00:00; e.g. 59,999 ms is 0 + 1 minutes, giving 00:01, and exactly 2 h gives 02:01.
     */
    public String getTime(long time) {
        // 计算剩多少小时
        long hourDate = time / 1000 / 60 + 1;// 总共剩几分钟
        long hour = hourDate / 60;//小时
        String houruStr = hour > 9 ? String.valueOf(hour) : "0" + hour;

        long minute = hourDate % 60;
        String minuteStr = minute > 9 ? String.valueOf(minute) : "0" + minute;

        return houruStr + ":" + minuteStr;
    }

    private static class SinInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float v) {
            // One full sine wave over progress 0 to 1, starting and ending at 0; negated so the
            // bubble first rises.
            return (float) -Math.sin(2 * Math.PI * v);
        }
    }
}
