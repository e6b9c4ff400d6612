/*
 * Wraps a string map of event fields, built through the shared DataFactory, and reads its numeric
 * event id.
 */
package cn.alletia.adsdk.inner;

import java.util.Map;

public class EventData extends MapBackedData {
    public static EventData create(Map<String, String> map) {
        DataFactory factory = DataFactory.getInstance();
        Object[] args = {map};
        return factory.create(EventData.class, args);
    }

    @Override
    public void init(Object... args) {
        super.init(args);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    public Integer getEventId() {

        // Falls back to 0 when the map is null, EVENTID is absent, or NumberUtil.parseInt throws
        // NumberFormatException.
        Integer eventId = 0x0;
        String value = data == null ? null: data.get("EVENTID");
        if (value == null) return eventId;

        try {
            eventId = NumberUtil.parseInt(value);
        } catch (NumberFormatException e) {
            return eventId;
        }

        return eventId;
    }
}
