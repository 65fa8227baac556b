/*
 * Turns annotated Api interfaces into request tasks and runs them. createService returns a dynamic
 * proxy whose methods build a BaseTask from @GET or @POST, the argument and the parse type.
 * createTask runs the task on a daemon pool and hands the body to deliver on the main thread.
 * deliver parses the body into RT, may fall back to a cached body, and lets the application
 * intercept. Otherwise it reflectively calls the first matching @MvpNetResult method on the view.
 * Success passes one argument (data); failure passes two (message, code).
 */
package com.pribevan.xsb_core_net.factory;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class CreateTaskFactory {
    // 没有可读的回答（无连接、HTTP 错误）
    public static final int NET_ERROR_CODE = -1;
    public static final String NET_ERROR_MSG = "网络不给力，请稍后重试";
    /**
     * Cache entries are keyed by this prefix plus task.path only, so the query string does not
     * change the key.
     */
    private static final String CACHE_KEY = "net_cache_";
    /**
     * The cached pool grows on demand and reuses idle threads. Daemon threads do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "net-task");
            t.setDaemon(true);
            return t;
        }
    });

    // GET 把参数的 public 字段作查询串，POST 把参数作 JSON 体
    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString and hashCode run on the handler itself and are
                // never turned into requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Only the first argument is used. No-argument methods such as getOtherCity get
                // null, which means an empty query or a "{}" body.
                Object request = args == null || args.length == 0 ? null : args[0];
                // BaseTask<RT<X>>: the type argument is what the answer is parsed into
                Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                GET get = method.getAnnotation(GET.class);
                POST post = method.getAnnotation(POST.class);
                BaseTask<Object> task;
                if (get != null) {
                    task = new BaseTask<>("GET", get.value(), query(request), null, type);
                } else if (post != null) {
                    task = new BaseTask<>("POST", post.value(), null, request == null ? "{}" : JSON.toJSONString(request), type);
                } else {
                    // A method with neither annotation fails when it is called, not when the proxy
                    // is created.
                    throw new IllegalStateException(method + " has neither @GET nor @POST");
                }
                MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
                // Only AFTER turns caching on; without the annotation the flag is false.
                task.cache = cache != null && cache.cacheMode() == MvpNetIsCache.CacheMode.AFTER;
                return task;
            }
        });
    }

    private static String query(Object request) throws IllegalAccessException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (request != null) {
            // getFields returns public fields, inherited ones included and in no set order, so
            // LocalFragmentRequest also sends area_id. Static and null fields are skipped. area_id
            // "a b" with null coordinates gives area_id=a+b.
            for (Field f : request.getClass().getFields()) {
                Object value = Modifier.isStatic(f.getModifiers()) ? null : f.get(request);
                if (value != null) {
                    // The "&" goes only between pairs, so a request with no set fields yields an
                    // empty string.
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getName(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    public static void createTask(final Object view, final BaseTask task, final int netRequestCode) {
        if (view instanceof IBaseView) {
            ((IBaseView) view).showProgressDialog(null);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Any Exception from execute leaves body null, which deliver handles like an
                    // unreadable answer.
                    body = task.execute();
                } catch (Exception e) {
                    // null: 网络失败
                }
                final String answer = body;
                // Posting to the main looper runs deliver and the view's result methods on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(view, task, netRequestCode, answer);
                    }
                });
            }
        });
    }

    private static void deliver(Object view, BaseTask task, int netRequestCode, String body) {
        // A Fragment whose view is gone receives nothing, not even disMissProgress.
        if (view instanceof Fragment && ((Fragment) view).getView() == null) {
            return; // 页面的视图已销毁
        }
        if (view instanceof IBaseView) {
            ((IBaseView) view).disMissProgress();
        }
        // A body that fails to parse also gives null and is treated the same as no answer.
        RT<?> rt = parse(body, task);
        if (task.cache) {
            SPUtil sp = SPUtil.get();
            // With no usable answer, the last stored body for this path is parsed instead. Since
            // only code 0 answers are stored, a cached result is delivered as a success.
            if (rt == null) {
                rt = parse(sp.getString(CACHE_KEY + task.path, null), task);
            } else if (rt.code == 0) {
                sp.put(CACHE_KEY + task.path, body);
            }
        }
        boolean success = rt != null && rt.code == 0;
        // For example, success gives {data}, a server answer with code 5 and message m gives {m,
        // 5}, and no answer gives {NET_ERROR_MSG, -1}.
        Object[] params = success ? new Object[]{rt.data}
                : rt != null ? new Object[]{rt.message, rt.code} : new Object[]{NET_ERROR_MSG, NET_ERROR_CODE};
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The application hook runs first for every result. errorCodeIntercept runs only for
        // failures. Either returning true stops delivery.
        if (app.isInterceptResponse(task, view, netRequestCode, success, params)
                || !success && app.errorCodeIntercept(String.valueOf(params[1]), netRequestCode)) {
            return;
        }
        // 从具体类向上找第一个匹配的方法（子类的覆盖优先），只调用一次；invoke 按虚方法分派
        for (Class<?> c = view.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            // The walk stops at android. and java. classes, so framework methods are never
            // scanned.
            for (Method m : c.getDeclaredMethods()) {
                MvpNetResult result = m.getAnnotation(MvpNetResult.class);
                // Bridge methods are skipped so a generic override is not matched twice. The
                // parameter count separates the one-argument success form from the two-argument
                // failure form.
                if (result != null && !m.isBridge() && result.netRequestCode() == netRequestCode
                        && result.isSuccess() == success && m.getParameterTypes().length == params.length) {
                    // setAccessible lets private result methods be called.
                    m.setAccessible(true);
                    try {
                        m.invoke(view, params);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // The view method's own RuntimeException is rethrown unwrapped, and a
                        // checked exception is wrapped.
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    // Delivery stops at the first match. If no method matches, the result is
                    // dropped.
                    return;
                }
            }
        }
    }

    private static RT<?> parse(String body, BaseTask task) {
        if (body == null) {
            return null;
        }
        try {
            return JSON.parseObject(body, task.type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
