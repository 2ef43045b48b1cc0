// Stand-in for NewbieGuide (com.app.hubert.guide): one guide page, its highlights and its look.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<Target> targets = new ArrayList<>();
    public int backgroundColor = 0xb2000000;
    public boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        targets.add(new Target(view, shape, round, relativeGuide));
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public static class Target {
        public final View view;
        public final HighLight.Shape shape;
        public final int round;
        public final RelativeGuide relativeGuide;

        Target(View view, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
            this.view = view;
            this.shape = shape;
            this.round = round;
            this.relativeGuide = relativeGuide;
        }
    }
}
