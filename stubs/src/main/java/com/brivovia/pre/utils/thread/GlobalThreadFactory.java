// Stand-in for the closed "pre" base library: the kinds of threads it names.
package com.brivovia.pre.utils.thread;

public class GlobalThreadFactory {
    public enum ThreadType {
        Net
    }
}
