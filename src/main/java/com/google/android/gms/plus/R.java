package com.google.android.gms.plus;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_plusone_medium_off_client = 2131230989;
        public static final int ic_plusone_small_off_client = 2131230990;
        public static final int ic_plusone_standard_off_client = 2131230991;
        public static final int ic_plusone_tall_off_client = 2131230992;

        private drawable() {}
    }
}
