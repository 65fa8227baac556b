/*
 * Data type for action requests such as collect and like, parsed by fastjson.
 */
package com.pribevan.xsb_core_net.basebean;

public class BaseResponse {
    public ScoreNotify score_notify;//操作得积分时服务端才给

    public static class ScoreNotify {
        public int experience;
        public int integral;
        public String name;
    }
}
