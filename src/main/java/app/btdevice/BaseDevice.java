/*
 * Session-based device base; init calls the static session setup and stores the Context that
 * subclasses connect with.
 */
package app.btdevice;

import android.content.Context;

import session2.ICHubSession;

public abstract class BaseDevice extends ICHubSession
{
    protected static Context appContext;
    
    public static void init(Context context)
    {
        ICHubSession.initSession();
        appContext = context;
    }
}
