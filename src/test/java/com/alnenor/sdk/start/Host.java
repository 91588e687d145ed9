package com.alnenor.sdk.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Plays Android's part around the app under Robolectric, and the player's: starts the activities the
 * app asks for and hands results back, runs the main looper while the SDK's requests run on their
 * threads, reads the screen on top and taps its views.
 */
public class Host {

    /**
     * Activities in start order with the top last; callers holds, at the same index, the activity
     * that started each one, or null when the test started it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    /**
     * Starts at the current size, so messages from earlier tests are not reported as new.
     */
    private int unitySeen = UnityPlayer.MESSAGES.size();
    private CharSequence lastToast;

    /** The store's product list, as the Play Console would have it: the server's products at its prices. */
    public static void listInStore(BackendServer server) {
        for (String[] p : server.products.values()) {
            // The price is multiplied by 10000, so for example "199" becomes 1990000; parseLong
            // throws on a non-integer price.
            BillingClient.setSkuPrice(p[0], Long.parseLong(p[1]) * 10000, p[2]);
        }
    }

    public <T extends Activity> T start(Class<T> cls) {
        // setup() runs the activity through create, start and resume before it is tracked.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        stack.add(c);
        // Started by the test itself, so no activity receives its result.
        callers.add(null);
        pump();
        return c.get();
    }

    /** Runs the main looper, on the clock, until nothing has happened for a while. */
    public void pump() {
        // Stops after 1.5 s with no step done, or after 60 s in all; the looper clock advances by
        // the real time elapsed, so posted delays fire on time.
        long quiet = 1500, end = System.currentTimeMillis() + 60000, last = System.currentTimeMillis(), tick = last;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - last < quiet) {
            long now = System.currentTimeMillis();
            // Idles for at least 1 ms, so the clock always moves forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - tick)));
            tick = now;
            if (step()) {
                last = System.currentTimeMillis();
            } else {
                // A real sleep lets the SDK's background threads progress between checks.
                sleep(20);
            }
        }
    }

    private boolean step() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A permission request arrives as a started activity with this action and is answered at
        // once rather than pushed; it needs an activity on the stack to receive the answer.
        if (next != null && PERMISSIONS.equals(next.getAction()) && top() != null) {
            int i = stack.size() - 1;
            while (i > 0 && stack.get(i).get().isFinishing()) {
                i--; // the activity that asked, not one closing over it
            }
            answer(stack.get(i).get(), next);
            return true;
        }
        // Only intents that name a component class are built; other intents, such as a browser
        // link, are dropped.
        if (next != null && next.getComponent() != null) {
            Activity caller = top();
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (caller != null) {
                    ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
                    // The activity below is paused, as Android would do, before the new one is set
                    // up on top.
                    c.pause();
                }
                stack.add(Robolectric.buildActivity(cls, next).setup());
                callers.add(caller);
            } catch (ClassNotFoundException e) {
                // An unknown class is logged and skipped, but it still counts as a step.
                System.out.println("(no activity for " + next + ")");
            }
            return true;
        }
        // Searched from the top down; one finishing or destroyed activity is removed per step.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                Activity caller = callers.remove(i);
                if (!a.isDestroyed()) {
                    // A finished activity that is not yet destroyed is taken through the rest of
                    // its lifecycle.
                    c.pause().stop().destroy();
                }
                if (caller != null && !caller.isFinishing()) {
                    try {
                        // Hands the result back to the starter, as a result activity would; this
                        // throws when it was started without a request code.
                        shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                }
                // The new top is resumed only when the removed activity was the top, that is when
                // i now equals the size.
                if (i == stack.size() && !stack.isEmpty() && !top().isFinishing()) {
                    stack.get(stack.size() - 1).resume();
                }
                return true;
            }
        }
        return false;
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Android's permission screen: the player taps Allow, but storage is refused without asking
     * (as since Android 13).
     */
    private static void answer(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(NAMES);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only storage needs
        // setting.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith("_EXTERNAL_STORAGE")) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                // Also granted in the shadow, so later checkSelfPermission calls agree with this
                // answer.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
        }
        // The answer goes back to the asking activity in the shape of the system permission
        // screen's result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The showing dialog of the activity on top (a dialog of a covered activity is not seen). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // The newest showing dialog wins, and dialogs of covered activities are skipped.
            if (shown.get(i).isShowing() && owner(shown.get(i)) == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Activity owner(Dialog d) {
        Context c = d.getContext();
        // A dialog's context may wrap the activity, for example as a themed context, so the
        // wrappers are unwrapped until an activity or a plain context is found.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private View screenRoot() {
        Dialog d = dialog();
        // A showing dialog covers the activity, so its views are searched instead.
        if (d != null && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The view with this id name on the screen on top. */
    public View view(String idName) {
        View root = screenRoot();
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // An id of 0 means there is no resource with that name.
        View v = root == null || id == 0 ? null : root.findViewById(id);
        if (v == null) {
            // The message lists what is on screen, to show why the view was not found.
            throw new IllegalArgumentException("no view '" + idName + "' on " + describe());
        }
        return v;
    }

    public void click(String idName) {
        View v = view(idName);
        // A disabled view ignores the tap, as it would on a device, and this is logged.
        if (!v.isEnabled()) {
            System.out.println("(" + idName + " is disabled: the tap does nothing)");
            return;
        }
        v.performClick();
        pump();
    }

    /**
     * Sets the text directly, with no key events, then runs the looper.
     */
    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        pump();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            // Back goes to the dialog first, as it would on a device.
            d.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        pump();
    }

    /** Messages that reached Unity since the last call. */
    public List<String> newUnityMessages() {
        // The copy and the new count are read under the list's lock, so the count matches what was
        // copied.
        synchronized (UnityPlayer.MESSAGES) {
            List<String> out = new ArrayList<>(UnityPlayer.MESSAGES.subList(unitySeen, UnityPlayer.MESSAGES.size()));
            unitySeen = UnityPlayer.MESSAGES.size();
            return out;
        }
    }

    /** The screen on top, "Name: id=text, ...", with its visible texts. */
    public String describe() {
        Dialog d = dialog();
        String name = d != null ? "dialog " + d.getClass().getSimpleName()
                : top() == null ? "(no screen)" : top().getClass().getSimpleName();
        StringBuilder sb = new StringBuilder(name);
        View root = screenRoot();
        if (root != null) {
            texts(root, sb);
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        // Only ids in the app's own resource package (0x7f) are named; framework and generated ids
        // are not.
        String id = (v.getId() >>> 24) == 0x7f ? idName(v) : null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty edit field shows its hint in angle brackets instead.
            if ((t == null || t.length() == 0) && v instanceof EditText) {
                t = "<" + ((EditText) v).getHint() + ">";
            }
            if (t != null && t.length() > 0) {
                sb.append("\n  ").append(id == null ? "" : id + " = ").append(t.toString().replace('\n', ' '));
            }
        } else if (id != null && v.isClickable()) {
            // A clickable view that has an id but no text is listed as a button.
            sb.append("\n  ").append(id).append(" [button]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    private static String idName(View v) {
        try {
            // Resolving an unknown id throws, and that is treated as having no name.
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A toast shown since the last call, or null. */
    public CharSequence newToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Compared by identity with the last toast returned, not by its text.
        if (t == null || t == lastToast) {
            return null;
        }
        lastToast = t;
        return t;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
