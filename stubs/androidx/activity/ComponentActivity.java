// Stand-in for androidx ComponentActivity: its activity-result registry.
// registerForActivityResult(contract, callback) registers a callback and returns the launcher that
// starts the contract's intent for a result; the result coming back goes through the contract to
// the callback.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class ComponentActivity extends Activity {
    // Registered in the same order on every creation, so a launcher's index is its request code.
    private final List<Launcher> launchers = new ArrayList<>();

    public final Launcher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        Launcher launcher = new Launcher(launchers.size(), callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            Launcher launcher = launchers.get(requestCode);
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final class Launcher {
        private final int requestCode;
        private final ActivityResultCallback callback;
        private final ActivityResultContract contract;

        Launcher(int requestCode, ActivityResultCallback callback, ActivityResultContract contract) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.contract = contract;
        }

        public void launch(Object input) {
            startActivityForResult(contract.createIntent(input), requestCode);
        }
    }
}
