package cn.alletia.nga.inner;

/** Where TaskExecutor runs a task: on the network pool or the UI thread. */
public enum ThreadType {
    NETWORK, UI
}
