package com.ew.intl.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.ExitUtils;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests, one permission after another, with each request's tips in the SDK's
 * dialog: the before-request text ahead of the system request; when refused, the rationale (where
 * Android says to show one) and one more request if forced, else the missing text, after which a
 * necessary permission ends the app. The listener always gets every permission with its state, once:
 * at once when nothing needs asking (all granted, pre-M, or no activity to ask from), otherwise when
 * the user has answered. The request goes through a headless fragment, so its answer comes back here
 * whatever the host activity does with its own results.
 */
public class PermissionUtils {
    /**
     * Only one session at a time can wait for an answer, through pending.
     */
    private static final PermissionUtils INSTANCE = new PermissionUtils();
    /**
     * Each ask adds a new fragment under this tag, and the fragment removes itself once its answer
     * comes.
     */
    private static final String FRAGMENT_TAG = "ew_permission_request";
    /**
     * Set by ask, then taken and cleared when the answer arrives; writes go through this
     * instance's lock.
     */
    private Session pending;

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public static boolean hasStorageRWPermission(Context ctx) {
        return isGranted(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isGranted(Context ctx, String permission) {
        // Before Android M, permissions are granted at install, so every permission counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(Context ctx, List<PermissionRequest> requests, PermissionListener listener) {
        // There is nothing to ask before M, without an activity to host the dialogs and fragment,
        // or when the activity is closing; in those cases the listener runs synchronously on the
        // caller's thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            deliver(ctx, requests, listener);
            return;
        }
        new Session((Activity) ctx, requests, listener).next();
    }

    /**
     * Reports every request in list order, with its state read now rather than taken from the
     * answers; an empty list gives an empty result.
     */
    private static void deliver(Context ctx, List<PermissionRequest> requests, PermissionListener listener) {
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionRequest r : requests) {
            results.add(new PermissionResult(r.getPermission(), isGranted(ctx, r.getPermission())));
        }
        listener.onFinished(results);
    }

    /** Feeds the user's answer to the pending request (the fragment calls this). */
    void onRequestPermissionsResult() {
        // Taken and cleared under the lock, so an answer is handed on only once; a result that
        // arrives with nothing pending is dropped.
        Session session;
        synchronized (this) {
            session = pending;
            pending = null;
        }
        if (session != null) {
            session.answered();
        }
    }

    /** One request's walk through its permissions. */
    private class Session {
        private final Activity activity;
        private final List<PermissionRequest> requests;
        private final PermissionListener listener;
        /**
         * Starts at -1 so that the first next() lands on 0.
         */
        private int index = -1;
        /**
         * Reset for each permission; it limits the forced re-ask to one, so a refusal cannot loop.
         */
        private boolean askedAgain;

        Session(Activity activity, List<PermissionRequest> requests, PermissionListener listener) {
            this.activity = activity;
            this.requests = requests;
            this.listener = listener;
        }

        /** The next permission still to ask, with its before-request text first; the results when none is left. */
        void next() {
            // Permissions that are already granted are skipped with no dialog. Example: with three
            // requests and the first already granted, index goes from -1 to 1.
            do {
                index++;
            } while (index < requests.size() && isGranted(activity, requests.get(index).getPermission()));
            askedAgain = false;
            // Past the end, every permission is settled, and the results are read fresh.
            if (index >= requests.size()) {
                deliver(activity, requests, listener);
                return;
            }
            showTips(requests.get(index).getBeforeRequestTips(), new Runnable() {
                @Override
                public void run() {
                    ask();
                }
            });
        }

        void ask() {
            synchronized (PermissionUtils.this) {
                // Must be set before the fragment is added, because the fragment's onCreate reads
                // pending to know what to ask.
                pending = this;
            }
            // commitAllowingStateLoss still commits after the activity has saved its state; the
            // fragment is created later, not within this call.
            activity.getFragmentManager().beginTransaction()
                    .add(new RequestFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
        }

        void answered() {
            // The answer is taken from the granted state; the fragment passes on no result arrays.
            final PermissionRequest r = requests.get(index);
            if (isGranted(activity, r.getPermission())) {
                next();
            } else if (!askedAgain && !StringUtils.isEmpty(r.getRationaleTips())
                    && activity.shouldShowRequestPermissionRationale(r.getPermission())) {
                // The rationale is shown at most once per permission, and only when it has text
                // and Android asks for one; a forced request is then asked once more.
                showTips(r.getRationaleTips(), new Runnable() {
                    @Override
                    public void run() {
                        if (r.isForceRequest()) {
                            // Set before asking again, so a second refusal falls through to the
                            // missing text.
                            askedAgain = true;
                            ask();
                        } else {
                            refused(r);
                        }
                    }
                });
            } else {
                // This covers a refusal with no rationale to show, or a refusal after the re-ask:
                // the missing text is shown, then refused runs.
                showTips(r.getMissingTips(), new Runnable() {
                    @Override
                    public void run() {
                        refused(r);
                    }
                });
            }
        }

        void refused(PermissionRequest r) {
            // A refused necessary permission ends the app, and this path does not go on to next or
            // deliver results.
            if (r.isNecessary()) {
                ExitUtils.exitApp(activity);
            } else {
                next();
            }
        }

        /** Shows the text in the SDK's one-button dialog and goes on when it is closed; an empty or null text goes straight on. */
        void showTips(String text, final Runnable then) {
            if (StringUtils.isEmpty(text)) {
                then.run();
                return;
            }
            SDKDialog.showSureDialog(activity, text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before going on, so the next tip dialog does not
                    // stack on top of this one.
                    dialog.dismiss();
                    then.run();
                }
            });
        }
    }

    /**
     * Public and static with a no-argument constructor so the system can recreate it; a recreated
     * instance, with savedInstanceState set, asks nothing.
     */
    public static class RequestFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // If pending is null the answer was already taken, and nothing is asked.
            Session session = INSTANCE.pending;
            if (savedInstanceState == null && session != null) {
                // Asks for only the current permission; the request code is not checked when the
                // result comes back.
                requestPermissions(new String[]{session.requests.get(session.index).getPermission()}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment is removed before the session resumes, so no fragment is left behind
            // under FRAGMENT_TAG.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            INSTANCE.onRequestPermissionsResult();
        }
    }
}
