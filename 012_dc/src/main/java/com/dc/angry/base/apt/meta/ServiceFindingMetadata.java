package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;

/** A service that another one needs: where it is found and how it is handed to the field. */
public class ServiceFindingMetadata {
    public final String path;
    public final Class<?> type;
    public final String extra;
    private final Func1<? extends Action1<?>, Object> injector;

    private ServiceFindingMetadata(String path, Class<?> type, String extra, Func1<? extends Action1<?>, Object> injector) {
        this.path = path;
        this.type = type;
        this.extra = extra;
        this.injector = injector;
    }

    public static <T> ServiceFindingMetadata create(String path, Class<T> type, String extra, Func1<Action1<T>, Object> injector) {
        return new ServiceFindingMetadata(path, type, extra, injector);
    }

    /** Hands {@code found} to the field of {@code service}. */
    @SuppressWarnings("unchecked")
    public void inject(Object service, Object found) {
        ((Action1<Object>) injector.call(service)).call(found);
    }
}
