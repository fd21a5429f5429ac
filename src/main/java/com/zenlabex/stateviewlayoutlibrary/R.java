package com.zenlabex.stateviewlayoutlibrary;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int current_state = 0x7f0300be;


        public static final int noDataIcon = 0x7f0301c6;


        public static final int noDataText = 0x7f0301c7;


        public static final int noNetIcon = 0x7f0301c8;


        public static final int noNetText = 0x7f0301c9;


        public static final int showTextColor = 0x7f03021f;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int loading1=0x7f0701b2;

        public static final int loading10 = 0x7f0701b3;


        public static final int loading11 = 0x7f0701b4;


        public static final int loading12 = 0x7f0701b5;


        public static final int loading2 = 0x7f0701b6;


        public static final int loading3 = 0x7f0701b7;


        public static final int loading4 = 0x7f0701b8;


        public static final int loading5 = 0x7f0701b9;


        public static final int loading6 = 0x7f0701ba;


        public static final int loading7 = 0x7f0701bb;


        public static final int loading8 = 0x7f0701bc;


        public static final int loading9 = 0x7f0701bd;


        public static final int progress_loading = 0x7f0701f3;
        public static final int progress_round=0x7f0701f4;

        private drawable() {
        }
    }

    public static final class id {

        public static final int loading = 0x7f080318;


        public static final int noData = 0x7f0803c7;


        public static final int noNet = 0x7f0803c8;


        public static final int none = 0x7f0803ca;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] StateViewLayout =
                {
                        0x7f0300be, 0x7f0301c6, 0x7f0301c7, 0x7f0301c8,
                        0x7f0301c9, 0x7f03021f
                };
        public static final int StateViewLayout_current_state = 0;
        public static final int StateViewLayout_noDataIcon = 1;
        public static final int StateViewLayout_noDataText = 2;
        public static final int StateViewLayout_noNetIcon = 3;
        public static final int StateViewLayout_noNetText = 4;
        public static final int StateViewLayout_showTextColor = 5;

        private styleable() {
        }
    }
}
