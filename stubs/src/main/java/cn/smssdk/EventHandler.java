// Stand-in for the closed MobTech SMS SDK: receives the SDK's answers.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
