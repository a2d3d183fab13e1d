/*
 * Callbacks for received frames, disconnection and the outcome of a connection attempt.
 */
package app.listener;

import packet.Frame;

public interface StateListener
{
    void onFrameReceived(Frame frame);
    void onDisconnected();
    void onConnectionResult(boolean connected);
}
