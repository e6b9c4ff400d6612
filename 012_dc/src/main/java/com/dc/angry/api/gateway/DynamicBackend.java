/*
 * Builds runtime proxies for interfaces annotated with ServicePath, so that calling a method on
 * the interface sends a request through the gateway. Each call serializes the first argument to
 * JSON and pairs it with the interface's service path and the method's HttpPath value. The request
 * is passed to IGatewayService.distribute, and the reply body is parsed into the type argument of
 * the method's generic return type. One overload uses a gateway service supplied by the caller.
 * The other looks one up through ServiceFinderProxy and caches it in a static field shared by all
 * later proxies.
 */
package com.dc.angry.api.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.Tasker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class DynamicBackend {
    /**
     * Filled lazily by gatewayService() and shared by every proxy built with the class-only
     * overload.
     */
    private static IGatewayService mGatewayService;

    /**
     * Returns a factory whose proxies all route through the gateway passed in here, bypassing the
     * cached lookup.
     */
    public static IBackendService getRemoteService(IGatewayService gatewayService) {
        return new IBackendService() {
            @Override
            public <T> T getService(Class<T> clazz) {
                // The requested interface must carry ServicePath; without it, servicePath is null
                // and the value() call throws.
                ServicePath servicePath = clazz.getAnnotation(ServicePath.class);
                final String service = servicePath.value();
                // The proxy uses the class loader of the anonymous factory class, unlike the
                // class-only overload, which uses the interface's own loader.
                return (T) Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class[]{clazz},
                        (proxy, method, args) -> {
                            // A method without HttpPath sends an empty http path instead of
                            // failing.
                            HttpPath httpPath = method.getAnnotation(HttpPath.class);
                            String tHttpPath = "";
                            if (httpPath != null) {
                                tHttpPath = httpPath.value();
                            }
                            String finalTHttpPath = tHttpPath;
                            return Tasker.from(Tasker.empty()
                                            .map(it -> {
                                                IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                                                info.servicePath = service;
                                                info.httpPath = finalTHttpPath;
                                                // Only args[0] is sent as the body, so any further
                                                // parameters are ignored. A proxied method with no
                                                // parameters receives null args and fails at this
                                                // point.
                                                info.setBody(JSON.toJSONString(args[0]));
                                                return info;
                                            })
                                            .taskMap(gatewayService::distribute)
                                            .toTask())
                                    .map(
                                            info -> {
                                                // The declared return type must be parameterized; a
                                                // raw type fails this cast. For example, a return of
                                                // X<User> gives dataType User, and the body is
                                                // parsed into a User.
                                                ParameterizedType returnType =
                                                        ((ParameterizedType) method.getGenericReturnType());
                                                Type dataType = returnType.getActualTypeArguments()[0];
                                                Object data = JSON.parseObject(info.body, dataType);
                                                return data;
                                            })
                                    .toTask();
                        }
                );
            }
        };
    }

    /**
     * Looks the service up on first use only; later calls reuse mGatewayService.
     */
    private static IGatewayService gatewayService(){
        if(null == mGatewayService){
            mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        }
        return mGatewayService;
    }

    /**
     * Builds the same kind of proxy as the other overload, but sends requests through the cached,
     * looked-up gateway service.
     */
    public static <T> T getRemoteService(Class<T> clazz) {
        ServicePath servicePath = clazz.getAnnotation(ServicePath.class);
        final String service = servicePath.value();
        T result =
                (T)
                        Proxy.newProxyInstance(
                                clazz.getClassLoader(),
                                new Class[]{clazz},
                                (proxy, method, args) -> {
                                    HttpPath httpPath = method.getAnnotation(HttpPath.class);
                                    String tHttpPath = "";
                                    if (httpPath != null) {
                                        tHttpPath = httpPath.value();
                                    }
                                    String finalTHttpPath = tHttpPath;
                                    return Tasker.from(Tasker.empty()
                                                    .map(it -> {
                                                        IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
                                                        info.servicePath = service;
                                                        info.httpPath = finalTHttpPath;
                                                        info.setBody(JSON.toJSONString(args[0]));
                                                        return info;
                                                    })
                                                    .taskMap(gatewayService()::distribute)
                                                    .toTask())
                                            .map(
                                                    info -> {
                                                        ParameterizedType returnType =
                                                                ((ParameterizedType) method.getGenericReturnType());
                                                        Type dataType = returnType.getActualTypeArguments()[0];
                                                        Object data = JSON.parseObject(info.body, dataType);
                                                        return data;
                                                    })
                                            .toTask();
                                });
        return result;
    }
}
