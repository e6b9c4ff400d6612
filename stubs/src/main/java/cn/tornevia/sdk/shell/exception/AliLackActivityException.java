// Stand-in for the closed UC game SDK: thrown when a call gets no Activity.
package cn.tornevia.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("the UC SDK needs an Activity");
    }
}
