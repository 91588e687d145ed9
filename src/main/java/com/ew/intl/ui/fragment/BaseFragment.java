/*
 * Gives SDK fragments a shared lifecycle, resource lookups by name, dialogs and a loading overlay.
 * onCreateView runs initFragment, then the subclass's initData, inflates the layout named by
 * getLayoutResName and calls initViews; onViewCreated then calls afterViewCreated. initFragment
 * sets mActivity and requires the host to implement BackHandledInterface, and the navigation
 * helpers also need the host to implement FragmentNavigator. The host is told this fragment is
 * selected on every start and whenever it is unhidden, and the hidden flag survives recreation
 * through the saved instance state.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.intl.core.SDKUtils;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;

public abstract class BaseFragment extends Fragment {

	/**
	 * The host activity cast to this interface; it receives setSelectedFragment from onStart and
	 * onHiddenChanged.
	 */
	protected BackHandledInterface backHandler;
	/**
	 * Stays null when the host does not implement FragmentNavigator; all navigation helpers call
	 * through it.
	 */
	protected FragmentNavigator navigator;
	
	private static final String TAG = Logger.makeLogTag("BaseFragment");
	private static final String KEY_HIDDEN_STATE;
	
	static {
		KEY_HIDDEN_STATE = "hidden_state";
	}

	protected int mFlags;
	protected int mContainerId;
	
	/**
	 * Set in initFragment; every resource, toast and dialog helper uses it, so those helpers need
	 * onCreateView to have run first.
	 */
	protected Activity mActivity;
	/**
	 * A handler on the main looper that subclasses can use to post UI work.
	 */
	protected Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		initFragment(savedInstanceState);
		initData(savedInstanceState);
		// Inflated with no parent, so the layout's root layout parameters are not resolved against
		// the container; mActivity must already be set because getLayoutId uses it.
		View view = inflater.inflate(getLayoutId(getLayoutResName()), null, false);
		initViews(view, savedInstanceState);
		return view;
	}

	protected void initFragment(Bundle savedInstanceState) {
		mActivity = getActivity();
		mHandler = new Handler(Looper.getMainLooper());
		
		//set backpress listener
		if(mActivity instanceof BackHandledInterface){
			backHandler = (BackHandledInterface) mActivity;
		}else{
			// A host without BackHandledInterface fails here, as soon as the view is created.
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		}
		
		//set navigator
		if(mActivity instanceof FragmentNavigator){
			navigator = (FragmentNavigator) mActivity;
		}
		
		// After recreation, the hidden flag saved in onSaveInstanceState is applied again in its
		// own committed transaction, so a fragment that was hidden does not reappear.
		if(savedInstanceState != null){
			boolean wasHidden = savedInstanceState.getBoolean(KEY_HIDDEN_STATE);
			
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if(wasHidden){
				ft.hide(BaseFragment.this);
			}else{
				ft.show(BaseFragment.this);
			}
			ft.commit();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		afterViewCreated(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only showing the fragment, not hiding it, updates the host's selected fragment.
		if(!hidden){
			backHandler.setSelectedFragment(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Pairs with initFragment, which reads this flag back.
		outState.putBoolean(KEY_HIDDEN_STATE, isHidden());
        
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Each start marks this fragment as selected, so among several fragments the one that
		// started or was unhidden last is the selected one.
		backHandler.setSelectedFragment(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * 是否拦截BackForKey默认为拦截
	 * @return 是否拦截
	 */
	public boolean shouldInterceptBack() {
		return true;
	}
	
	/**
	 * Closes the host activity; subclasses can override this to change what exit and
	 * showAlertAndExit do.
	 */
	protected void exit() {
		finishActivity();
	}

	/**
	 * 获取布局文件的名称
	 * 
	 * @return 布局名称
	 */
	protected abstract String getLayoutResName();

	/**
	 * 初始化数据
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void initViews(View view, Bundle savedInstanceState);
	
	/**
	 * 所有控件加载完成后
	 */
	protected abstract void afterViewCreated(Bundle savedInstanceState);

	/**
	 * Resolves the fragment by key through the navigator and adds it without going back to the
	 * root and without a back stack entry.
	 */
	protected void navigateTo(String key) {
		addFragment(navigator.getFragment(key));
	}
	
	/**
	 * Works like navigateTo, but passes backToRoot through.
	 */
	protected void showFragmentByTag(String fragmentTag, boolean backToRoot) {
		switchFragment(navigator.getFragment(fragmentTag), backToRoot);
	}
	
	protected void addFragment(BaseFragment fragment) {
		switchFragmentOptions(fragment, false, false);
	}
	
	protected void switchFragment(BaseFragment fragment, boolean backToRoot) {
		switchFragmentOptions(fragment, backToRoot, false);
	}
	
	/**
	 * Every helper above ends here, so the host's navigateToFragment decides how the transaction
	 * is built.
	 */
	protected void switchFragmentOptions(BaseFragment fragment, boolean backToRoot, boolean addToBackStack) {
		navigator.navigateToFragment(fragment, backToRoot, addToBackStack);
	}
	
	protected BaseFragment findFragment(String fragmentTag) {
		return navigator.getFragment(fragmentTag);
	}

	protected void showToastWithFlag(String message, boolean isLong) {
		ToastUtils.showToast(mActivity, message, isLong);
	}

	protected void showToast(String message) {
		ToastUtils.showToast(mActivity, message);
	}

    protected <T extends View> T findViewByResName(String name) {
        return ResourceUtil.findViewByName(mActivity, name);
    }

    protected  <T extends View> T findChildViewByResName(View parent, String name) {
        return ResourceUtil.findChildViewByName(parent, name);
    }

	
	
	protected <T extends View> T inflateViewByName(String name, ViewGroup root) {
		return ResourceUtil.inflateViewByName(mActivity, name, root);
	}
	
	protected int getLayoutId(String name) {
		return ResourceUtil.getLayoutId(mActivity, name);
	}
	
	protected Drawable getDrawable(String name) {
		return ResourceUtil.getDrawable(mActivity, name);
	}
	
	protected int getDrawableId(String name) {
		return ResourceUtil.getDrawableId(mActivity, name);
	}

	protected String getString(String name) {
		return ResourceUtil.getString(mActivity, name);
	}
	
	protected String getFormattedString(String id, Object... formatArgs) {
		return ResourceUtil.formatStringByName(mActivity, id, formatArgs);
	}

	protected int getStyleId(String name) {
		return ResourceUtil.getStyleId(mActivity, name);
	}

	protected int getDimenId(String name) {
		return ResourceUtil.getDimenId(mActivity, name);
	}

	protected int getColorId(String name) {
		return ResourceUtil.getColorId(mActivity, name);
	}

	protected int getIdResId(String name) {
		return ResourceUtil.getIdResId(mActivity, name);
	}

	protected int getAnimId(String name) {
		return ResourceUtil.getAnimId(mActivity, name);
	}

	protected void showView(View view) {
		if (view == null) {
			return;
		}
		view.setVisibility(View.VISIBLE);
	}

	protected void setViewHidden(View v, boolean hidden) {
		if (v == null) {
			return;
		}
		v.setVisibility(hidden ? View.GONE : View.INVISIBLE);
	}


	/**
	 * Returns an empty string for a null field instead of throwing.
	 */
	protected String getTextValue(EditText editText) {
		if (editText == null) {
			return "";
		}
		return editText.getText().toString();
	}

	protected boolean isPortrait() {
		return ScreenUtils.isPortraitScreen(mActivity);
	}

	protected void finishActivity() {
		// Does nothing if the activity is already finishing; otherwise finish is posted to the UI
		// thread, so the call works from any thread.
		if (mActivity.isFinishing()) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
			}
		});
	}

	public abstract String getPageName();

	// 弹出提示
	protected void showAlert(String message) {
		// A single OK button that only dismisses the dialog.
		showSdkDialog(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	// 弹出提示
	protected void showAlertAndExit(String message) {
		showSdkDialog(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses the dialog first, then exit closes the host.
				dialog.dismiss();

				exit();
			}
		});
	}

	// 弹出对话框
	protected void showConfirmDialog(CharSequence message, DialogInterface.OnClickListener listener) {
		showSdkDialog(null, message, getString("ew_sure"), listener);
	}
    
    protected void showDialogWithButton(CharSequence message, String btnText, DialogInterface.OnClickListener listener) {
		showSdkDialog(null, message, btnText, listener);
	}

	protected void showSdkDialog(String title, CharSequence message, String okBtnText, DialogInterface.OnClickListener okBtnListener) {
		SDKDialog.showSingleButtonDialog(mActivity, title, message, okBtnText, okBtnListener);
	}

	/**
	 * The cancel listener also serves as the back listener.
	 */
	protected void showTwoButtonDialog(CharSequence message, DialogInterface.OnClickListener cancelBtnListener, DialogInterface.OnClickListener okBtnListener) {
		// Maps cancel to the negative button and OK to the positive one.
		showThreeButtonDialog(message, getString("ew_cancel"), cancelBtnListener, getString("ew_sure"), okBtnListener, cancelBtnListener);
	}
	
	protected void showThreeButtonDialog(CharSequence message, String negBtnText, DialogInterface.OnClickListener negBtnClickListener, String posBtnText, DialogInterface.OnClickListener posBtnClickListener, DialogInterface.OnClickListener backListener) {
		showSdkDialogThreeButtons(null, message, negBtnText, negBtnClickListener, posBtnText, posBtnClickListener, backListener);
	}

	protected void showSdkDialogThreeButtons(String title, CharSequence message, String negBtnText, DialogInterface.OnClickListener negBtnClickListener, String posBtnText, DialogInterface.OnClickListener posBtnClickListener, DialogInterface.OnClickListener backListener) {
		SDKDialog.showTitledDialog(mActivity, title, message, negBtnText, negBtnClickListener, posBtnText, posBtnClickListener, backListener);
	}
	
	/**
	 * One overlay per fragment, created lazily and dropped after hiding, so the next show builds a
	 * new one with the new message.
	 */
	private LoadingDialog mLoadingDialog;
	protected void showLoading() {
		showLoadingWithMessage(null);
	}

	protected void showLoadingWithMessage(String message) {
		if (!SDKUtils.isActivityValid(mActivity)) {
			return;
		}
		// The message is applied only when the dialog is built, and a call while the dialog is
		// showing does nothing, so two show calls need only one hideLoading.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog.Builder(mActivity).setMessage(message).create();
		}
		if (mLoadingDialog.isShowing()) {
			return;
		}
		mLoadingDialog.show();
	}

	protected void hideLoading() {
		if (!SDKUtils.isActivityValid(mActivity)) {
			return;
		}
		// The reference is cleared only when a visible dialog was dismissed; for example,
		// showLoadingWithMessage("A"), then hideLoading, then showLoadingWithMessage("B") shows B.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}


	public abstract void onBackPressed();

	protected void hideKeyboard() {
		// Needs a focused view for its window token; with none, nothing happens.
		if (mActivity.getCurrentFocus() != null) {
			InputMethodManager inputManager =
					(InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
