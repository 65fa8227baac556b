/*
 * Presenter base that holds the screen it serves, plus the factory the base screens use. create
 * walks the screen's class chain and reads each generic superclass's type arguments. It
 * instantiates the first concrete IBasePresenter class with its no-arg constructor and falls back
 * to a plain BasePresenter. A BasePresenter result gets its view.
 */
package com.pribevan.mvp.presenter;

import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class BasePresenter implements IBasePresenter {
    public IBaseView v;//界面销毁后为 null

    public BasePresenter() {
    }

    // 从界面类向上找第一个 presenter 类型参数（类型变量取其上界），用无参构造器创建
    public static IBasePresenter create(IBaseView view) {
        IBasePresenter presenter = null;
        for (Class<?> c = view.getClass(); presenter == null && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof TypeVariable) {
                    // Example: for class X<P extends IBasePresenter> extends BaseFragment<P>, P
                    // resolves to IBasePresenter, an interface, which the abstract check then
                    // skips, and the walk moves up the chain.
                    arg = ((TypeVariable<?>) arg).getBounds()[0];
                }
                if (arg instanceof Class && IBasePresenter.class.isAssignableFrom((Class<?>) arg)
                        && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    try {
                        // A missing or inaccessible no-arg constructor surfaces as
                        // IllegalStateException.
                        presenter = (IBasePresenter) ((Class<?>) arg).newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    break;
                }
            }
        }
        if (presenter == null) {
            presenter = new BasePresenter();
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).v = view;
        }
        return presenter;
    }
}
