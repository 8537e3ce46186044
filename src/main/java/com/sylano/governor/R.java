package com.sylano.governor;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int dev_base_url = 2131820756;
        public static final int governor_consumer_key = 2131820819;
        public static final int governor_consumer_secret = 2131820820;
        public static final int pro_base_url = 2131821011;

        private string() {
        }
    }
}
