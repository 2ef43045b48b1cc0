// Stand-in for ChangeSkin (com.zhy:changeskin): activity that re-applies the skin to its ISkinable views on a change.
package com.zhy.changeskin.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

public class BaseSkinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useSkin()) SkinManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().unregister(this);
        super.onDestroy();
    }

    protected boolean useSkin() {
        return true;
    }

    public void onSkinChanged(boolean isPluginSkin) {
        apply(getWindow().getDecorView(), SkinManager.getInstance().getResourceManager());
    }

    /**
     * Unlike ChangeSkin, which restyles views tagged skin:name:attr in their layouts, this stub
     * restyles only views, backgrounds and ImageView drawables that implement ISkinable.
     */
    private static void apply(View view, ResourceManager rm) {
        if (view instanceof ISkinable) ((ISkinable) view).applySkin(rm);
        if (view.getBackground() instanceof ISkinable) ((ISkinable) view.getBackground()).applySkin(rm);
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof ISkinable) {
            ((ISkinable) ((ImageView) view).getDrawable()).applySkin(rm);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) apply(group.getChildAt(i), rm);
        }
    }
}
