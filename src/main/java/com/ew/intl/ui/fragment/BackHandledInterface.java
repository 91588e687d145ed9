package com.ew.intl.ui.fragment;

/**
 * interface for handling back press/key
 *
 */
public interface BackHandledInterface {
	/**
	 * set current focus fragment
	 * @param fragment focus fragment
	 */
	public abstract void setSelectedFragment(BaseFragment fragment);
}
