/*
 * A reusable latch: await blocks until signal sets the flag and wakes every waiter, and reset
 * clears the flag so the next await blocks again.
 */
package sync;

public class SignalLatch
{
    private final Object lock;
    private volatile boolean signaled;
    
    public SignalLatch(final boolean signaled) {
        this.lock = new Object();
        this.signaled = false;
        this.signaled = signaled;
    }
    
    public void reset() {
        this.signaled = false;
    }
    
    public void signal() {
        synchronized (this.lock) {
            this.signaled = true;
            this.lock.notifyAll();
        }
    }
    
    public void await() throws InterruptedException {
        synchronized (this.lock) {
            while (!this.signaled) {
                this.lock.wait();
            }
        }
    }
    
    /**
     * Waits at most once, then returns the flag as it stands after the timeout or a wakeup. A
     * millis of 0 waits with no timeout, as Object.wait does.
     */
    public boolean awaitTimeout(final long millis) throws InterruptedException {
        synchronized (this.lock) {
            if (this.signaled) {
                return true;
            }
            this.lock.wait(millis);
            return this.signaled;
        }
    }
}
