package com.welsatec.cityracing2;

public final class R{
	private R(){
	}

    public static final class id {
        private id() {}
        public static int editText_prompt = 0x7f080075;
        public static int inputmessage = 0x7f08008d;
    }

    public static final class layout {
        private layout() {}
        public static int input_view = 0x7f0b001d;
        public static int main = 0x7f0b001e;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher = 0x7f070057;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0c001b;
        public static int app_read_storage_fail = 0x7f0c001c;
        public static int cancel = 0x7f0c001d;
        public static int confirm = 0x7f0c001e;
        public static int errcode_cancel = 0x7f0c001f;
        public static int errcode_deny = 0x7f0c0020;
        public static int errcode_success = 0x7f0c0021;
        public static int errcode_unknown = 0x7f0c0022;
        public static int errcode_unsupported = 0x7f0c0023;
        public static int gift = 0x7f0c0024;
        public static int iap_limit = 0x7f0c0025;
        public static int input_message = 0x7f0c0026;
        public static int input_phone = 0x7f0c0027;
        public static int rename = 0x7f0c0028;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 0x7f0f0000;
        public static int zeus_file_paths = 0x7f0f0001;
    }

    public static final class style {
        private style() {}
        public static int MyDialogStyle = 0x7f0d00a5;
        public static int Theme_UPPay = 0x7f0d010f;
    }
}
