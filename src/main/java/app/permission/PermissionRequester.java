/*
 * Opens the system content picker through a headless proxy fragment once permission handling
 * reports denied permissions. Only READ_EXTERNAL_STORAGE is declared as required, and no filtered
 * list is given. setDeniedPermissions attaches a new ProxyActivityResultFragment to the activity
 * and stores a PickerRequestHolder for the permissions. It then starts a GET_CONTENT intent for
 * any openable file, using a request code that is not already pending.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import picker.PickerRequestHolder;
import com.common.game.actresult.ProxyActivityResultFragment;
import com.safedk.android.utils.Logger;

import permission.PermissionHost;

import java.util.Random;

public class PermissionRequester implements PermissionHost {

    public final Context context;
    public final String[] permissions;

    public PermissionRequester(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public String[] getFilteredPermissions() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    @Override
    public void setDeniedPermissions(String[] deniedPermissions) {
        Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
        getContentIntent.addCategory("android.intent.category.OPENABLE");
        getContentIntent.setType("*/*");
        Context context1 = this.context;
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) context1;
        ProxyActivityResultFragment proxyActivityResultFragment = new ProxyActivityResultFragment();
        proxyActivityResultFragment.finishPending = true;
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        supportFragmentManager.beginTransaction().add(proxyActivityResultFragment, "COM-ProxyActivityResult").commitAllowingStateLoss();
        // Running pending transactions at once attaches the fragment before startActivityForResult
        // is called on it.
        supportFragmentManager.executePendingTransactions();
        proxyActivityResultFragment.pickerRequest = new PickerRequestHolder(context1, this.permissions, 4);
        // pick a request code that is not in use yet
        while (true) {
            // Codes are drawn from 0 to 255 because the bound of 2^8 is exclusive. The loop
            // repeats until it finds a code not in the shared set, and it records that code before
            // the launch.
            int requestCode = new Random().nextInt((int) Math.pow(2.0d, 8.0d));
            if (!ProxyActivityResultFragment.pendingRequestCodes.contains(requestCode)) {
                ProxyActivityResultFragment.pendingRequestCodes.add(requestCode);
                safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(proxyActivityResultFragment, getContentIntent, requestCode);
                return;
            }
        }
    }

    /**
     * Logs the call, then starts the activity for result unless the intent is null.
     */
    public static void safedk_Fragment_startActivityForResult_6fd6bf7695baae8f1a141a4d4340bbe1(Fragment fragment, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, i);
    }
}
