package app.listener;

import f6.Frame;

public interface StateListener
{
    void onResult(Frame frame);
    void onReset();
    void onChanged(boolean init);
}
