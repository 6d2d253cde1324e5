// Part of the in-process stand-in for the app's server: its notices to users, which the real server
// sends through the IM service (custom C2C messages with a "SubType", and walk groups whose custom
// data holds "match_type" and "uids"). An IM stand-in plugs in here; without one they are dropped.
package com.example.walkserver;

import java.util.List;
import java.util.Map;

public interface Push {
    /** A custom message (JSON text) from the server to one user. */
    void toUser(long uid, String json);

    /** A walk group was made: its members are invited to it. */
    void group(String groupId, Map<String, byte[]> custom, List<Long> members);

    /** A text message to a phone. */
    void sms(String phone, String text);

    Push NONE = new Push() {
        @Override
        public void sms(String phone, String text) {
        }

        @Override
        public void toUser(long uid, String json) {
        }

        @Override
        public void group(String groupId, Map<String, byte[]> custom, List<Long> members) {
        }
    };
}
