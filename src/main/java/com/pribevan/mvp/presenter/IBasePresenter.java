package com.pribevan.mvp.presenter;

/**
 * A screen's presenter: the bound of the type argument of BaseActivity, BaseFragment and
 * BaseDialogFragment.
 */
public interface IBasePresenter {
}
