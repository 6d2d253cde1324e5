package com.tencent.qqsport.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    @Test
    public void reportLengthCountsWhatTheUserSees() {
        assertEquals(4, StringUtil.getLength("ab走\uD83D\uDE00"));
        assertEquals(0, StringUtil.getLength(null));
    }

    @Test
    public void boundPhoneIsShownMasked() {
        assertEquals("138****5678", StringUtil.encryptPhone("13812345678"));
    }

    @Test
    public void voiceSignDurationComesFromItsUrl() {
        assertEquals(7, StringUtil.getVoiceDurationByParams("https://cdn.example/v/a.m4a?duration=7&x=1"));
        assertEquals(0, StringUtil.getVoiceDurationByParams("https://cdn.example/v/a.m4a"));
    }
}
