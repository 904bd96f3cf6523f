package com.quavoza;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772223;
        public static final int reverseLayout = 2130772225;
        public static final int spanCount = 2130772224;
        public static final int stackFromEnd = 2130772226;
    }
    public static final class color {
        public static final int accent_color = 2131623941;
        public static final int dark_color = 2131623963;
        public static final int light_color = 2131623983;
        public static final int primary_color = 2131623998;
        public static final int primary_color_dark = 2131623999;
    }
    public static final class dimen {
        public static final int alphabet_padding = 2131361882;
        public static final int alphabet_width = 2131361883;
        public static final int empty_space = 2131361919;
        public static final int font_large = 2131361921;
        public static final int font_medium = 2131361922;
        public static final int font_small = 2131361923;
        public static final int font_x_large = 2131361924;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361932;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361933;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361934;
        public static final int large_space = 2131361935;
        public static final int line_space = 2131361936;
        public static final int medium_space = 2131361937;
        public static final int small_space = 2131361951;
        public static final int xlarge_space = 2131361952;
        public static final int xxlarge_space = 2131361953;
    }
    public static final class drawable {
        public static final int alphabet_background_color = 2130837587;
        public static final int bubble = 2130837594;
        public static final int handle = 2130837601;
    }
    public static final class id {
        public static final int alphabet = 2131689672;
        public static final int fastscroller_bubble = 2131689670;
        public static final int fastscroller_handle = 2131689671;
        public static final int item_touch_helper_previous_elevation = 2131689477;
        public static final int tv_word = 2131689690;
    }
    public static final class layout {
        public static final int fast_scroller = 2130968631;
        public static final int item_alphabet_layout = 2130968636;
    }
    public static final class string {
        public static final int app_name = 2131296303;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 16842993, 2130772223, 2130772224, 2130772225, 2130772226 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
