package com.pribevan.xsb_core_net.basebean;

/**
 * Common base of response payloads. The server adds score_notify when an action earned points.
 */
public class BaseResponse {
    public ScoreNotify score_notify;

    public static class ScoreNotify {
        public int experience;
        public int integral;
        public String name;
    }
}
