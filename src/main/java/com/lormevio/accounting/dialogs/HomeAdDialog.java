/*
 * Shows a full-width, non-cancelable promotional image whose tap follows the ad's scheme through
 * Utility.jumpPageByScheme. When the target needs login and the user is not registered, the dialog
 * stays open and remembers the tapped ad; a later user-change event on the app bus repeats the
 * jump and closes it. The bus subscription is made once in the constructor and disposed in
 * dismiss, so a dismissed instance no longer reacts to user changes.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class HomeAdDialog extends Dialog {
    private ImageView image;
    private ImageView ivClose;
    private Context activity;
    private StartAdData.ToolBean mToolBean;
    /**
     * Holds the bus subscription so dismiss can release it.
     */
    private final CompositeDisposable mDispose;

    public HomeAdDialog(Context context) {
        super(context, R.style.dialog4);
        setContentView(R.layout.view_homead_dialog);
        image = findViewById(R.id.image);
        ivClose = findViewById(R.id.ivClose);
        // Back presses and outside touches do not close it; only the close icon or a completed tap
        // does.
        setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mDispose = new CompositeDisposable();
        mDispose.add(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof UserUpdateEvent) {
                    if (((UserUpdateEvent) o).isUserChangeEvent()) {
                        // Both fields are set only in the image click handler, so user changes
                        // before any tap are ignored.
                        if (activity != null && mToolBean != null) {
                            Utility.jumpPageByScheme(activity, mToolBean);
                            dismiss();
                        }
                    }
                }
            }
        }));
    }

    /**
     * Loads the icon with the application context and wires both buttons; until this runs, the
     * image and close icon have no click handlers.
     */
    public void setData(StartAdData.ToolBean toolBean, Context activity) {
        GlideImageUtils.load(JZApp.getAppContext(), image, toolBean.icon);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolBean = toolBean;
                HomeAdDialog.this.activity = activity;
                Utility.jumpPageByScheme(activity, toolBean);
                // Dismisses unless the ad needs login and the user is not registered, in which
                // case it waits for the user-change event.
                if (!toolBean.isNeedlogin || JZApp.getCurrentUser().isUserRegistered()) {
                    dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check keeps repeated dismiss calls from disposing again.
        if (mDispose != null && !mDispose.isDisposed()) {
            mDispose.dispose();
        }
    }
}
