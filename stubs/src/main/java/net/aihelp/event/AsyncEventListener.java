// Stand-in for the closed AIHelp help desk SDK: hears an event as JSON.
package net.aihelp.event;

public interface AsyncEventListener {
    void onAsyncEventReceived(String json, Acknowledgment acknowledgment);
}
