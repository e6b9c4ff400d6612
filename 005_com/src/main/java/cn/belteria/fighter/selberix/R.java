package cn.belteria.fighter.selberix;

//资源id
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f020002;
        public static final int ic_launcher_foreground = 0x7f020003;

        private drawable() {
        }
    }


    public static final class color {
        public static final int colorAccent = 0x7f010000;
        public static final int colorPrimary = 0x7f010001;
        public static final int colorPrimaryDark = 0x7f010002;

        private color() {
        }
    }

    public static final class id {
        public static final int btnBilling = 0x7f030000;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f040000;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f050002;
        public static final int ic_launcher_round = 0x7f050003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f060000;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f070000;

        private style() {
        }
    }

    public static final class xml {
        public static final int sdk_file_paths = 0x7f080000;

        private xml() {
        }
    }

}
