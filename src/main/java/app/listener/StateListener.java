package app.listener;

import packet.Frame;

public interface StateListener
{
    void onResult(Frame frame);
    void onReset();
    void onChanged(boolean init);
}
