// Stand-in for the closed AIHelp help desk SDK: what an event listener hears.
package net.aihelp.event;

public enum EventType {
    INITIALIZATION, MESSAGE_ARRIVAL
}
