/*
 * Looks a service up in ServiceRegistry. When any public method of the requested interface carries
 * Aop or Aops, it returns a dynamic proxy whose handler runs the named IInvokeHandler instances
 * before and after the real call. One proxy is cached per service object by identity, with a
 * reverse map so revertService can unwrap it, and handler instances are created once per class
 * name and shared. Interfaces without these annotations get the service itself, cast to the type.
 */
package com.dc.angry.api.service;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the services that ServiceRegistry loaded. Where the interface names handlers with
 * {@link Aop}/{@link Aops}, the service comes wrapped in a proxy that runs them around those
 * methods; {@link #revertService} gives back the service itself.
 */
public final class ServiceFinderProxy {
    /**
     * Keyed by identity, not equals, so two equal service objects still get separate proxies;
     * findService locks this map so its check-and-create is atomic.
     */
    private static final Map<Object, Object> proxies = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * The reverse of proxies, from proxy to service, written in findService only together with
     * proxies.
     */
    private static final Map<Object, Object> targets = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * One handler instance per class name, shared by every proxy and method, so any state a
     * handler holds is shared too.
     */
    private static final Map<String, IInvokeHandler> handlers = new ConcurrentHashMap<>();

    private ServiceFinderProxy() {
    }

    public static <T> T findService(Class<T> type) {
        return findService(type, "");
    }

    public static <T> T findService(Class<T> type, String extra) {
        return findService("", type, extra);
    }

    /**
     * Returns null when the registry has no service; the path is passed to the registry as given.
     */
    static <T> T findService(String path, Class<T> type, String extra) {
        Object service = ServiceRegistry.get(path, type, extra);
        if (service == null) return null;
        if (!hasAop(type)) return type.cast(service);
        synchronized (proxies) {
            Object proxy = proxies.get(service);
            // A cached proxy is replaced when it does not implement the requested type, for
            // example when one AbsQuickSocialPayService is found first as IPayService and then as
            // ISocialPayService; the new proxy overwrites the cache entry, while the old one stays
            // in targets.
            if (proxy == null || !type.isInstance(proxy)) {
                proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new AopHandler(service));
                proxies.put(service, proxy);
                targets.put(proxy, service);
            }
            return type.cast(proxy);
        }
    }

    /** The service behind a proxy that findService gave, or the object itself. */
    @SuppressWarnings("unchecked")
    public static <T> T revertService(T service) {
        // A service that was never wrapped is not a key in targets and comes back as given.
        Object target = targets.get(service);
        return target == null ? service : (T) target;
    }

    /**
     * Drops both caches so later lookups build fresh proxies; the handler instances are kept.
     */
    static void clear() {
        proxies.clear();
        targets.clear();
    }

    /**
     * getMethods on an interface includes the public methods of its super-interfaces, so an
     * annotation on a parent interface's method also triggers wrapping.
     */
    private static boolean hasAop(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (!aopsOf(method).isEmpty()) return true;
        }
        return false;
    }

    /**
     * An Aop and an Aops on the same method both count: the single Aop comes first, then the Aops
     * entries in array order.
     */
    private static List<Aop> aopsOf(Method method) {
        List<Aop> list = new ArrayList<>();
        Aop aop = method.getAnnotation(Aop.class);
        if (aop != null) list.add(aop);
        Aops aops = method.getAnnotation(Aops.class);
        if (aops != null) Collections.addAll(list, aops.value());
        return list;
    }

    private static IInvokeHandler handler(String name) {
        // The named class must be an IInvokeHandler with a no-argument constructor; otherwise the
        // first call of an annotated method throws IllegalStateException, or ClassCastException
        // for a wrong type.
        return handlers.computeIfAbsent(name, n -> {
            try {
                return (IInvokeHandler) Class.forName(n).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no AOP handler " + n, e);
            }
        });
    }

    private static class AopHandler implements InvocationHandler {
        private final Object service;

        AopHandler(Object service) {
            this.service = service;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            List<Aop> aops = aopsOf(method);
            // Methods without annotations, including Object methods such as equals and hashCode
            // that the proxy routes here, call the service directly.
            if (aops.isEmpty()) return call(method, args);
            IInvokeHandler.InvokeContext context = new IInvokeHandler.InvokeContext(service, new IInvokeHandler.Invocation(method, args));
            boolean intercepted = false;
            // The first handler whose handleBefore returns true ends the before phase and skips
            // the real call; with handlers A, B and C, if B returns true, C's handleBefore is not
            // run and returnValue stays null unless a handler sets it.
            for (Aop aop : aops) {
                if (handler(aop.useString()).handleBefore(aop, context)) {
                    intercepted = true;
                    break;
                }
            }
            if (!intercepted) {
                try {
                    // A throw from the service is stored, not rethrown, so every after-handler
                    // still runs and may clear or replace it.
                    context.returnValue = call(method, args);
                } catch (Throwable e) {
                    context.exception = e;
                }
            }
            // Every listed handler's handleAfter runs in the same order, including those whose
            // handleBefore was skipped by an interception.
            for (Aop aop : aops) {
                handler(aop.useString()).handleAfter(aop, context);
            }
            if (context.exception != null) {
                // Only a declared return type of exactly ITask turns the exception into a failed
                // task, so callers see it like an asynchronous failure; other methods rethrow it.
                if (method.getReturnType() == ITask.class) return Tasker.error(context.exception);
                throw context.exception;
            }
            return context.returnValue;
        }

        private Object call(Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(service, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so handlers and callers see the exception the
                // service itself threw.
                throw e.getCause();
            }
        }
    }
}
