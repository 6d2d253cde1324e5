/*
 * Plain profile and walk statistics for another user, plus voice-signature playback state in
 * voiceStatus.
 */
package com.tencent.qqsport.data;

public class TogetherUserInfo {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_PLAYING = 1;

    public String faceUrl;
    public String nick;
    public String cityName;
    public long userId;
    public int praiseCount;
    public int noDisplay;
    public String textSign;
    public int totalTogether;
    public int totalCity;
    public int totalDistance;
    public int gender;
    public int age;
    public int isInWalk;
    public String voiceSignUrl;

    /**
     * Holds STATUS_DEFAULT or STATUS_PLAYING; new objects start at STATUS_DEFAULT.
     */
    public int voiceStatus = STATUS_DEFAULT;
    public int stepCountToday;
    public double latitude;
    public double longitude;
    public int intracTag;

    @Override
    public String toString() {
        // Prefixed with hashCode so log lines from different objects for the same user can be told
        // apart; location, voice fields and textSign are left out.
        return hashCode() + "[userId=" + userId + ",nick=" + nick + ",isInWalk=" + isInWalk + ",intracTag=" +
                intracTag + ",praiseCount=" + praiseCount + ",noDisplay=" + noDisplay + ",totalTogether=" + totalTogether +
                ",totalCity=" + totalCity + ",totalDistance=" + totalDistance + "]";
    }
}
