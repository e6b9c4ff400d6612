package com.zenratra.t;

/** Whether the app ships a class (an optional SDK). */
public class ClassExistence {

    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
