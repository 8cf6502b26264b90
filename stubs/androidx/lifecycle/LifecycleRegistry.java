// Stand-in for the shrunk androidx LifecycleRegistry: field b is the current state; no observer is
// added or notified here.
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public State b = State.INITIALIZED;

    /**
     * Drops the observer, whereas androidx's LifecycleRegistry keeps it and sends it lifecycle
     * events.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return b;
    }
}
