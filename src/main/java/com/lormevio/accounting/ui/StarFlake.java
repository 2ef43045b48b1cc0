/*
 * Models one falling dot for a Canvas animation. create picks a random position, a near-downward
 * heading, a speed and a radius. Each draw first moves the dot one step along its heading and lets
 * the heading drift. Once the dot leaves the area, it re-enters just above the top edge.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.lormevio.accounting.utils.RandomGenerator;

public class StarFlake {
    private final Point mPosition;
    private final float mIncrement;
    private final float mFlakeSize;
    private final Paint mPaint;
    private float mAngle;    //flake's flight angle

    private static final float HALF_PI = (float) (Math.PI / 2);
    private static final float ANGLE_SEED = 25.0f;
    private static final float ANGLE_DIVISOR = 10000f;

    private static final float ANGE_RANGE = 0.1f;
    private static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2f;
    private static final float FLAKE_SIZE_UPPER = 20.0f;
    private static final float FLAKE_SIZE_LOWER = 7.0f;
    private static final float INCREMENT_UPPER = 4.0f;
    private static final float INCREMENT_LOWER = 2.0f;

    private StarFlake(Point position, float mAngle, float increment, float flakeSize, Paint paint) {
        mPosition = position;
        mIncrement = increment;
        mFlakeSize = flakeSize;
        mPaint = paint;
        this.mAngle = mAngle;
    }

    public static StarFlake create(int width, int height, Paint paint) {
        int x = RandomGenerator.getRandom(width), y = RandomGenerator.getRandom(height);
        Point position = new Point(x, y);
        // If getRandom(ANGLE_SEED) returns a value from 0 to 25, the heading lands within pi/2 ±
        // 0.05 rad. For example, 12.5 gives 12.5 / 25 * 0.1 - 0.05 = 0, so exactly pi/2, which
        // points straight down on a Canvas.
        float angle = HALF_PI + RandomGenerator.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE - HALF_ANGLE_RANGE;
        float increment = RandomGenerator.getRandom(INCREMENT_LOWER, INCREMENT_UPPER);
        float flakeSize = RandomGenerator.getRandom(FLAKE_SIZE_LOWER, FLAKE_SIZE_UPPER);
        return new StarFlake(position, angle, increment, flakeSize, paint);
    }

    public void draw(Canvas canvas) {
        // Movement happens inside draw, so every frame advances the flake once, measured against
        // the canvas actually drawn on.
        move(canvas.getWidth(), canvas.getHeight());
        canvas.drawCircle(mPosition.x, mPosition.y, mFlakeSize, mPaint);
    }

    private void move(int width, int height) {
        double mAngle = this.mAngle;
        double x = mPosition.x + mIncrement * Math.cos(mAngle);
        double y = mPosition.y + mIncrement * Math.sin(mAngle);
        // The step above already used the old heading. The new one drifts by getRandom(-25, 25) /
        // 10000, at most 0.0025 rad if the value stays in that range.
        this.mAngle += RandomGenerator.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;

        mPosition.set((int) x, (int) y);
        if (!isInside(width, height))
            reset(width);
    }

    private boolean isInside(int width, int height) {
        int x = mPosition.x, y = mPosition.y;
        return x >= -mFlakeSize - 1 && x + mFlakeSize <= width &&
                y >= -mFlakeSize - 1 && y - mFlakeSize < height;
    }

    private void reset(int width) {
        mPosition.x = RandomGenerator.getRandom(width);
        // With a radius of 10.4 this gives (int)(-11.4) = -11, which still passes isInside's y >=
        // -11.4 check while the circle's lowest point sits at -0.6, just off screen.
        mPosition.y = (int) (-mFlakeSize - 1);
        mAngle = HALF_PI + RandomGenerator.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE - HALF_ANGLE_RANGE;
    }

}
