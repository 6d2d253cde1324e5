package com.tencent.qqsport;

/**
 * Binding ids for the @Bindable properties of ui.step (Step, model.Target), in the form the data
 * binding compiler gives them: _all is 0, then one id per property in alphabetical order. The build
 * runs no data binding compiler, so this class is kept by hand; add a field here for each new
 * @Bindable getter.
 */
public class BR {
    public static final int _all = 0;
    public static final int energy = 1;
    public static final int friendRank = 2;
    public static final int fullfillDays = 3;
    public static final int goal = 4;
    public static final int localRank = 5;
    public static final int reachTarget = 6;
    public static final int stepCountDays = 7;
    public static final int stepCountToday = 8;
    public static final int stepRate = 9;
    public static final int target = 10;
    public static final int totalDistance = 11;
    public static final int totalSportTime = 12;
    public static final int totalStep = 13;
    public static final int totalStrongTime = 14;
    public static final int totalStrongTimeStr = 15;
    public static final int totalTimeStr = 16;
    public static final int updateTime = 17;
}
