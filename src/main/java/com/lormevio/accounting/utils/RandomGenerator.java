/*
 * Wraps one shared java.util.Random. Float results fall in [0, max) or between two bounds given in
 * either order, and getRandom(int) needs max > 0 or nextInt throws.
 */
package com.lormevio.accounting.utils;

import java.util.Random;

/**
 * 类RandomGenerator.java的实现描述：随机数产生器
 */
public class RandomGenerator {
    private static final Random RANDOM = new Random();

    public static float getRandom(float max1,float max2){
       float min = Math.min(max1,max2);
       float temp = Math.max(max1,max2);
       float dest = getRandom(temp-min);
       return dest+min;
    }

    public static float getRandom(float max){
       return RANDOM.nextFloat()*max;
    }

    public static int getRandom(int max){
       return RANDOM.nextInt(max);
    }
}
