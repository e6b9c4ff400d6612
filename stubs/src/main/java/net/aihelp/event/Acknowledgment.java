// Stand-in for the closed AIHelp help desk SDK: the listener's receipt of an event.
package net.aihelp.event;

public interface Acknowledgment {
    void acknowledge(String result);
}
