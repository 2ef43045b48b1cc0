/*
 * Wraps SwitchCompat so that changing the checked state snaps the thumb to its end position
 * instead of animating, unless a caller asks for animation. Each constructor runs init after
 * super, which looks up two private SwitchCompat methods by reflection and makes them callable.
 * setChecked then calls them only if both were found; otherwise it logs and keeps the default
 * animated behavior.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lormevio.accounting.utils.LogUtil;

import java.lang.reflect.Method;

public class Switch extends SwitchCompat {
    /**
     * Both fields stay null if the reflective lookup in init fails.
     */
    Method cancelAnim;
    Method setCheck;

    public Switch(Context context) {
        super(context);
        init();
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            cancelAnim = SwitchCompat.class.getDeclaredMethod("cancelPositionAnimator");
            setCheck = SwitchCompat.class.getDeclaredMethod("setThumbPosition", float.class);
            cancelAnim.setAccessible(true);
            setCheck.setAccessible(true);

        } catch (NoSuchMethodException e) {
            new LogUtil().e("find method cancelPositionAnimator and setThumbPosition failed! Update code!!!", e);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The one-argument form, used by the framework and by callers, always takes the
        // non-animated path.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        super.setChecked(checked);
        if (!anim) {
            // A superclass constructor that calls setChecked runs before init, so these fields are
            // still null then and the reflective calls are skipped.
            if (cancelAnim != null && setCheck != null) {
                try {
                    cancelAnim.invoke(this);
                    // Cancelling first keeps a running animator from moving the thumb after it is
                    // placed: checked true gives position 1f, false gives 0f.
                    setCheck.invoke(this, checked ? 1f : 0f);
                } catch (Exception e) {
                    new LogUtil().e("setChecked invoke failed! Update code!!!", e);
                }
            }
        }
    }
}
