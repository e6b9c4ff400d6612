/*
 * Defines event-tracking hooks for registration, login, role creation, purchase and level-up, plus
 * a generic named event with a parameter map.
 */
package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * 事件打点服务
 */
public interface IRangersMonitor {

    void onEventRegister(String type);
    void onEventLogin(String type, boolean isFirst);
    void onEventCreateGameRole(String level);
    void onEventPurchase(int cost);
    void onEventUpdateLevel(int newLevel);
    void onEvent3(String name, Map<String,Object> params);

}
