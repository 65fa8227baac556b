package com.pribevan.mvp.presenter;

import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Base of the presenters. v is the screen it serves: set when the screen makes it, null once the
 * screen's views are gone.
 */
public class BasePresenter implements IBasePresenter {
    public IBaseView v;

    public BasePresenter() {
    }

    /**
     * The presenter of the screen: the first presenter class among the type arguments met walking up
     * from the screen's class (a type variable counts as its bound), else a plain BasePresenter;
     * made with its no-arg constructor and given the screen as v.
     */
    public static IBasePresenter create(IBaseView view) {
        IBasePresenter presenter = null;
        for (Class<?> c = view.getClass(); presenter == null && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof TypeVariable) {
                    arg = ((TypeVariable<?>) arg).getBounds()[0];
                }
                if (arg instanceof Class && IBasePresenter.class.isAssignableFrom((Class<?>) arg)
                        && !Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
                    try {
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
