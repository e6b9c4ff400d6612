/*
 * Holds the result of a sensitive-word check: a list of words and an int status. It has plain
 * getters and setters, and a toString that prints both fields for logging.
 */
package com.zenratra.gameutils.d.bean;

import java.util.List;

public class SensitiveMonitor {

    /**
     * words : [""]
     * status : 0
     */

    private List<String> words;
    private int status;


    public int getStatus() {
        return status;
    }

    public List<String> getWords() {
        return words;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return "SensitiveMonitor{" +
                "words=" + words +
                ", status=" + status +
                '}';
    }
}
