/*
 * Switches fragments inside one activity container and remembers which one is current. With
 * isClean the container's content is replaced outright. Otherwise the current fragment is hidden,
 * and the target is added the first time or shown again later, so hidden fragments keep their
 * state. A null activity or fragment makes the call do nothing, and a requested back stack entry
 * uses the same tag.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.ew.intl.util.Logger;

public class EwFragmentManager {

    private static final String TAG = Logger.makeLogTag("EwFragmentManager");

    private Activity activity;

    /**
     * The last fragment passed in; it is hidden at the next non-clean switch.
     */
    private BaseFragment currentFragment;

    public EwFragmentManager(Activity activity) {
        this.activity = activity;
    }

    public void addOrShowFragment(final BaseFragment fragment,
                                  int containerViewId, String tag, boolean isClean, boolean addToBackStack) {
        FragmentTransaction transaction;
        if (activity != null && fragment != null) {
            transaction = activity.getFragmentManager().beginTransaction();
            if (isClean) {
                transaction.replace(containerViewId, fragment, tag);
            } else {
                if (!fragment.isAdded()) {
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.add(containerViewId, fragment, tag);
                } else {
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.show(fragment);
                }
            }
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
            currentFragment = fragment;
        }
    }
}
