/*
 * Hosts fragments on top of BaseActivity. onCreate runs layout, initData, initViews, initFragment
 * and loadData in that order, and subclasses supply each step plus the fragment factory. Fragments
 * are cached by name: one is taken from the framework fragment manager when a fragment with that
 * tag exists, and otherwise built by createFragment. They are then added or shown through
 * EwFragmentManager in a container found by resource name. The current fragment's page name
 * survives recreation, and navigation is ignored between onSaveInstanceState and the next
 * onResume.
 */
package com.ew.intl.ui.activity;

import android.os.Bundle;

import com.ew.intl.ui.fragment.BackHandledInterface;
import com.ew.intl.ui.fragment.BaseFragment;
import com.ew.intl.ui.fragment.EwFragmentManager;
import com.ew.intl.ui.fragment.FragmentNavigator;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.util.LinkedHashMap;

/**
 * 基于BaseActivity的Fragment容器
 */
public abstract class BaseFragmentActivity extends BaseActivity implements BackHandledInterface, FragmentNavigator {
    private static final String KEY_CURRENT_FRAGMENT = "current_fragment";
    private static final String TAG = Logger.makeLogTag("BaseFragmentActivity");
    /**
     * Set only by the restore in initFragment and by setSelectedFragment; navigateToFragment does
     * not change it.
     */
    protected BaseFragment currentFragment;
    protected EwFragmentManager fragmentManager;
    protected LinkedHashMap<String, BaseFragment> fragmentCache;
    // 状态已保存后不再切换Fragment
    private boolean isStateSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(getLayoutResName()));
        initData(savedInstanceState);
        initViews();
        initFragment(savedInstanceState);
        loadData();
    }

    protected abstract String getLayoutResName();

    /**
     * 该Activity中的数据初始化
     *
     * @param savedInstanceState 可能为null，用于恢复Activity数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 根据name创建对应Fragment对象
     *
     * @param fragmentName Fragment的tag
     * @return fragmentName对应的Fragment对象，或空
     */
    protected abstract BaseFragment createFragment(String fragmentName);

    /**
     * view初始化
     */
    protected abstract void initViews();

    protected abstract void loadData();

    /**
     * 定义该页面首先展现的Fragment的tag
     */
    protected abstract String getDefaultFragmentTag();

    protected void initFragment(Bundle savedInstanceState) {
        fragmentManager = new EwFragmentManager(this);
        BaseFragment fragment = null;
        if (savedInstanceState != null) {
            // The saved value is the page name, which navigateToFragment also uses as the tag, so
            // this lookup finds the fragment the framework restored.
            currentFragment = (BaseFragment) getFragmentManager().findFragmentByTag(savedInstanceState.getString(KEY_CURRENT_FRAGMENT));
            if (currentFragment != null) {
                fragment = currentFragment;
            }
        }
        if (fragment == null) {
            fragment = getFragment(getDefaultFragmentTag());
        }
        // With no restored fragment and no default, the container stays empty.
        if (fragment == null) {
            return;
        }
        navigateToFragment(fragment, false, true);
    }

    @Override
    public BaseFragment getFragment(String fragmentName) {
        if (fragmentCache == null) {
            fragmentCache = new LinkedHashMap<>();
        }
        if (StringUtils.isEmpty(fragmentName)) {
            return null;
        }
        // A null from createFragment is stored too, but it still reads as missing, so the next
        // call tries again.
        if (fragmentCache.get(fragmentName) == null) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(fragmentName);
            fragmentCache.put(fragmentName, fragment == null ? createFragment(fragmentName) : fragment);
        }
        return fragmentCache.get(fragmentName);
    }

    @Override
    public void setSelectedFragment(BaseFragment f) {
        currentFragment = f;
    }

    protected abstract String getFragmentContainerName();

    @Override
    public void navigateToFragment(BaseFragment fragment, boolean backToRoot, boolean addToBackStack) {
        if (isStateSaved) {
            return;
        }
        // The page name doubles as the fragment tag, which is what onSaveInstanceState stores.
        fragmentManager.addOrShowFragment(fragment, getIdResource(getFragmentContainerName()), fragment.getPageName(), backToRoot, addToBackStack);
    }

    @Override
    public void onBackPressed() {
        // Without a current fragment (none set through initFragment or setSelectedFragment yet),
        // back goes straight to the activity.
        if (currentFragment != null && currentFragment.shouldInterceptBack()) {
            currentFragment.onBackPressed();
        } else {
            superOnBackPressed();
        }
    }

    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentFragment != null) {
            outState.putString(KEY_CURRENT_FRAGMENT, currentFragment.getPageName());
        }
        // Set after saving, so later navigation calls return early until onResume clears the flag.
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStateSaved = false;
    }
}
