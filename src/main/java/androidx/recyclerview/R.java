package androidx.recyclerview;

public final class R {
    private R() {
    }
	
    /**
     * 存放布局文件中自定义属性(app:attr="value")的id
     */
    public static final class attr {

        public static final int fastScrollEnabled = 0x7f040118;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f040119;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f04011a;
        public static final int fastScrollVerticalThumbDrawable = 0x7f04011b;
        public static final int fastScrollVerticalTrackDrawable = 0x7f04011c;
        public static final int layoutManager = 0x7f04016c;
        public static final int recyclerViewStyle = 0x7f040237;
        public static final int reverseLayout = 0x7f04023e;
        public static final int spanCount = 0x7f04027b;
        public static final int stackFromEnd = 0x7f040286;

        private attr() {
        }
    }

    /**
     * 存放布局中像素值(比如某个控件的宽高)的异名引用id
     */
    public static final class dimen {

        /**
         * Default thickness for fastscroll thumb and track.
         */
        public static final int fastscroll_default_thickness = 0x7f0700bb;
        /**
         * Default margin for fastscroll thumb and track.
         */
        public static final int fastscroll_margin = 0x7f0700bc;
        /**
         * Minimum view length required to show fastscroll.
         */
        public static final int fastscroll_minimum_range = 0x7f0700bd;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ef;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f0;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f1;

        private dimen() {
        }
    }

    /**
     * 存放布局文件中标有id="@+id/ids"的UI控件的id
     */
    public static final class id {

        public static final int item_touch_helper_previous_elevation = 0x7f0a01f6;

        private id() {
        }
    }

    /**
     * 声明自定义控件和它的属性
     */
    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        /**
         * Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_clipToPadding android:clipToPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_fastScrollEnabled app:fastScrollEnabled}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable app:fastScrollHorizontalThumbDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable app:fastScrollHorizontalTrackDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable app:fastScrollVerticalThumbDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable app:fastScrollVerticalTrackDrawable}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager app:layoutManager}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout app:reverseLayout}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount app:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd app:stackFromEnd}</code></td><td></td></tr>
         * </table>
         *
         * @see #RecyclerView_android_clipToPadding
         * @see #RecyclerView_android_descendantFocusability
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_fastScrollEnabled
         * @see #RecyclerView_fastScrollHorizontalThumbDrawable
         * @see #RecyclerView_fastScrollHorizontalTrackDrawable
         * @see #RecyclerView_fastScrollVerticalThumbDrawable
         * @see #RecyclerView_fastScrollVerticalTrackDrawable
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100eb, 0x010100f1,
                0x7f040118, 0x7f040119, 0x7f04011a,
                0x7f04011b, 0x7f04011c, 0x7f04016c,
                0x7f04023e, 0x7f04027b, 0x7f040286
        };

        private styleable() {
        }
    }
}
