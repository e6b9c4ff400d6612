// Stand-in for the closed UC game SDK: thrown when a call comes before a successful init.
package cn.tornevia.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("the UC SDK is not initialized");
    }
}
