/*
 * Callback interface that delivers an int together with a Serializable value.
 */
package listeners;

import java.io.Serializable;

public interface ValueListener {
    void onValue(int i, Serializable serializable);
}
