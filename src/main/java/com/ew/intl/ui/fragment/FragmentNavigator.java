/*
 * The contract a host activity implements so fragments can look each other up by tag and switch
 * between them.
 */
package com.ew.intl.ui.fragment;

public interface FragmentNavigator {

	public abstract void navigateToFragment(BaseFragment fragment, boolean backToRoot, boolean addToBackStack);
	
	public abstract BaseFragment getFragment(String fragmentTag);
}
