// Stand-in for androidx ComponentActivity (minified j_2): its activity-result registry.
// o(callback, contract) registers a callback and returns the launcher that starts the contract's
// intent for a result; the result coming back goes through the contract to the callback.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.fragment.app.E_2;

import java.util.ArrayList;
import java.util.List;

public class j_2 extends Activity {
    // Registered in the same order on every creation, so a launcher's index is its request code.
    private final List<Launcher> launchers = new ArrayList<>();

    public final Launcher o(b_2 callback, E_2 contract) {
        Launcher launcher = new Launcher(launchers.size(), callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            Launcher launcher = launchers.get(requestCode);
            launcher.callback.a(launcher.contract.parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final class Launcher {
        private final int requestCode;
        private final b_2 callback;
        private final E_2 contract;

        Launcher(int requestCode, b_2 callback, E_2 contract) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.contract = contract;
        }

        public void f(Object input) {
            startActivityForResult(contract.createIntent(input), requestCode);
        }
    }
}
