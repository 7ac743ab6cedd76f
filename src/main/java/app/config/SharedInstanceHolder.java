/*
 * Keeps one lazily created shared instance. getInstance() builds it on the first call under the
 * class lock and returns that same object afterwards; reset() and onValue() do nothing.
 */
package app.config;

import listeners.ValueListener;

import java.io.Serializable;

public final class SharedInstanceHolder implements Receiver, ValueListener {
    public static SharedInstanceHolder instance;

    @Override
    public void reset() {
    }
    @Override
    public void onValue(int i, Serializable serializable) {

    }

    public synchronized static SharedInstanceHolder getInstance() {
        if (instance == null) {
            instance = new SharedInstanceHolder();
        }
        return instance;
    }
}
