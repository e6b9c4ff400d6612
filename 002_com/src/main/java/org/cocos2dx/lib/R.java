package org.cocos2dx.lib;

public final class R {

    public static final class string {
        private string() {
        }

        public static int done = 2131558567;
        public static int go = 2131558573;
        public static int next = 2131558591;
        public static int search = 2131558601;
        public static int send = 2131558605;
    }

    private R() {
    }
}
