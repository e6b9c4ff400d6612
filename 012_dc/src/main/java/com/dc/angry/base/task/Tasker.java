package com.dc.angry.base.task;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

/**
 * Builds an {@link ITask} step by step. A chain is cold: each {@link ITask#await} runs it from its
 * start, and each await gets one result, either a value or an error. A step that throws ends the
 * chain with that error.
 */
public class Tasker<T> {
    private final ITask<T> source;

    private Tasker(ITask<T> source) {
        this.source = source;
    }

    public static <T> ITask<T> success(T value) {
        return await -> {
            await.onSubscribe(new Disposable());
            await.onSuccess(value);
        };
    }

    public static <T> ITask<T> error(Throwable error) {
        return await -> {
            await.onSubscribe(new Disposable());
            await.onError(error);
        };
    }

    /** A chain that starts with null. */
    public static <T> Tasker<T> empty() {
        return new Tasker<>(success(null));
    }

    public static <T> Tasker<T> just(T value) {
        return new Tasker<>(success(value));
    }

    /** A chain that starts with the value of {@code value}, called when the chain runs. */
    public static <T> Tasker<T> just(Func0<T> value) {
        return Tasker.<Object>empty().map(ignored -> value.call());
    }

    public static <T> Tasker<T> from(ITask<T> task) {
        return new Tasker<>(task);
    }

    /** A chain over the task that {@code task} makes when the chain runs. */
    public static <T> Tasker<T> from(Func0<ITask<T>> task) {
        return Tasker.<Object>empty().taskMap(ignored -> task.call());
    }

    /** The next step: {@code step} is given the value and hands its own result to the await. */
    public <R> Tasker<R> hookMap(Action2<T, IAwait<R>> step) {
        return new Tasker<>(await -> source.await(new Step<T, R>(await) {
            @Override
            public void onSuccess(T value) {
                try {
                    step.call(value, next);
                } catch (Throwable e) {
                    next.onError(e);
                }
            }
        }));
    }

    public <R> Tasker<R> map(Func1<R, T> step) {
        return hookMap((value, await) -> await.onSuccess(step.call(value)));
    }

    public <R> Tasker<R> taskMap(Func1<ITask<R>, T> step) {
        return hookMap((value, await) -> step.call(value).await(new Forward<>(await)));
    }

    /** Replaces an error with the task that {@code handler} makes for it. */
    public Tasker<T> doOnError(Func1<ITask<T>, Throwable> handler) {
        return doOnError(Throwable.class, handler::call);
    }

    /** Replaces an error of the given type; other errors pass on. */
    public <E extends Throwable> Tasker<T> doOnError(Class<E> type, Func1<ITask<T>, E> handler) {
        return new Tasker<>(await -> source.await(new Step<T, T>(await) {
            @Override
            public void onSuccess(T value) {
                next.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                if (!type.isInstance(error)) {
                    next.onError(error);
                    return;
                }
                try {
                    handler.call(type.cast(error)).await(new Forward<>(next));
                } catch (Throwable e) {
                    next.onError(e);
                }
            }
        }));
    }

    /** The following steps run on the handler's worker threads. */
    public Tasker<T> runOnSubThread(ITaskThreadHandler handler) {
        return hookMap((value, await) -> handler.handleInSubThread(() -> await.onSuccess(value)));
    }

    /** The following steps run on the main thread. */
    public Tasker<T> runOnMainThread(ITaskThreadHandler handler) {
        return hookMap((value, await) -> handler.handleInMainThread(() -> await.onSuccess(value)));
    }

    public void await(IAwait<T> await) {
        source.await(new Once<>(await));
    }

    /** Runs the chain for its steps' effects; its end is dropped. */
    public void await() {
        await(new StubAwait<>());
    }

    public void await(Action1<T> onSuccess, Action1<Throwable> onError) {
        await(new StubAwait<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.call(value);
            }

            @Override
            public void onError(Throwable error) {
                onError.call(error);
            }
        });
    }

    public ITask<T> toTask() {
        return this::await;
    }

    /** An await that does nothing; subclasses override what they need. */
    public static class StubAwait<T> implements IAwait<T> {
        @Override
        public void onSubscribe(IDisposable disposable) {
        }

        @Override
        public void onSuccess(T value) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    private static class Disposable implements IDisposable {
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Passes a result on to another await. */
    private static class Forward<T> extends StubAwait<T> {
        private final IAwait<T> next;

        Forward(IAwait<T> next) {
            this.next = next;
        }

        @Override
        public void onSuccess(T value) {
            next.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            next.onError(error);
        }
    }

    /** One step of a chain: errors pass on unless the step handles them. */
    private abstract static class Step<T, R> extends StubAwait<T> {
        final IAwait<R> next;

        Step(IAwait<R> next) {
            this.next = next;
        }

        @Override
        public void onError(Throwable error) {
            next.onError(error);
        }
    }

    /** Delivers one result, and none after the subscriber disposed. */
    private static class Once<T> implements IAwait<T> {
        private final IAwait<T> await;
        private final Disposable disposable = new Disposable();
        private boolean done;

        Once(IAwait<T> await) {
            this.await = await;
            await.onSubscribe(disposable);
        }

        @Override
        public void onSubscribe(IDisposable ignored) {
        }

        @Override
        public void onSuccess(T value) {
            if (take()) await.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            if (take()) await.onError(error);
        }

        private synchronized boolean take() {
            if (done || disposable.isDisposed()) return false;
            done = true;
            return true;
        }
    }
}
