package com.dalvario.dgq;

public final class R {

    public static final class style {

    	/**
         * 基础主题
         */
        public static final int AppTheme = 0x7f060027;
        public static final int AnimBottom = 0x7f060012;
        public static final int MyDialogStyleBottom = 0x7f060013;
        public static final int hongbao = 0x7f060011;
        public static final int Dialogstyle = 0x7f060018;
        
        public static final int translucent = 0x7f060010;

        public static final int dgq_AnimationFade = 0x7f060000;
        public static final int dgq_post_animationfade = 0x7f060001;
        public static final int dgq_dialog = 0x7f060014;
        public static final int dgq_login_checkbox_style = 0x7f060007;
        
        public static final int ptr_arrow = 0x7f060022;
		public static final int ptr_header = 0x7f060021;
		public static final int ptr_headerContainer = 0x7f060020;
		public static final int ptr_last_updated = 0x7f060026;
		public static final int ptr_spinner = 0x7f060023;
		public static final int ptr_text = 0x7f060025;
		public static final int ptr_textwrapper = 0x7f060024;
		
		public static final int adapter_guide_view_style = 0x7f06000e;

        public static final int AnimFade2 = 0x7f06001a;
        public static final int AnimHead = 0x7f060016;
        public static final int HorizScrollViewItem = 0x7f060006;
        public static final int ImageScale = 0x7f060017;
        public static final int ImageloadingDialogStyle = 0x7f060015;
        public static final int MMTabButton = 0x7f060004;
        public static final int MyDialogStyle = 0x7f06001c;
        public static final int ProgressBar_Mini = 0x7f06000f;
        public static final int SpinnerText = 0x7f060019;
        public static final int StyleProgressBarMini = 0x7f06001f;
        public static final int StyleProgressBarPic = 0x7f06001d;
        public static final int chat_content_date_style = 0x7f060009;
        public static final int chat_text_date_style = 0x7f060008;
        public static final int chat_text_name_style = 0x7f06000a;
        public static final int demo_camera_configbar_text_button = 0x7f06001e;
        public static final int dialog = 0x7f06000d;
        public static final int horizontal_slide = 0x7f06001b;
        public static final int myTransparent = 0x7f06000c;
        public static final int my_txt = 0x7f06000b;
        public static final int refreshProgressBar = 0x7f060005;
        public static final int tv_style_ex = 0x7f060003;
        public static final int tv_style_mo = 0x7f060002;

    }
    
    public static final class styleable {

	public static final int CarouselImageViewPager[] = { android.R.attr.gravity,
		android.R.attr.scaleType, 0x7f010000, 0x7f010001,
		0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
		0x7f010006 };
	public static final int CarouselImageViewPager_android_gravity = 0;
	public static final int CarouselImageViewPager_android_scaleType = 1;
	public static final int CarouselImageViewPager_dotsViewHeight = 2;

	public static final int CarouselImageViewPager_dotsSpacing = 3;
	public static final int CarouselImageViewPager_dotsFocusImage = 4;
	public static final int CarouselImageViewPager_dotsBlurImage = 5;
	public static final int CarouselImageViewPager_dotsBackground = 6;
	public static final int CarouselImageViewPager_dotsBgAlpha = 7;
	public static final int CarouselImageViewPager_changeInterval = 8;
	
	public static final int CircleFlowIndicator[] = new int[] { 0x7f01000a,
		0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
		0x7f010011, 0x7f010012 };
	public static final int CircleFlowIndicator_activeColor = 0;
	public static final int CircleFlowIndicator_inactiveColor = 1;
	public static final int CircleFlowIndicator_radius = 2;
	public static final int CircleFlowIndicator_centered = 3;
	public static final int CircleFlowIndicator_fadeOut = 4;
	public static final int CircleFlowIndicator_inactiveType = 5;
	public static final int CircleFlowIndicator_activeType = 6;
	public static final int CircleFlowIndicator_circleSeparation = 7;
	public static final int CircleFlowIndicator_activeRadius = 8;
	
	public static final int FlipViewController[] = new int[] { 0x7f010007, 0x7f010008 };
	public static final int FlipViewController_orientation = 0;
	public static final int FlipViewController_animationBitmapFormat = 1;
	
	public static final int CircleSeekBar[] = { android.R.attr.thumb,
		0x7f01002c, 0x7f01002d, 0x7f01002e,
		0x7f01002f, 0x7f010030,
		0x7f010031, 0x7f010032,
		0x7f010033 };
	public static final int CircleSeekBar_android_thumb = 0;
	public static final int CircleSeekBar_progress_width = 1;
	public static final int CircleSeekBar_progress_background = 2;
	public static final int CircleSeekBar_progress_front = 3;
	public static final int CircleSeekBar_progress_max = 4;
	public static final int CircleSeekBar_show_progress_text = 5;
	public static final int CircleSeekBar_progress_text_stroke_width = 6;
	public static final int CircleSeekBar_progress_text_color = 7;
	public static final int CircleSeekBar_progress_text_size = 8;
	
	public static final int ViewFlow[] = { 0x7f010009 };
	public static final int ViewFlow_sidebuffer = 0;

	public static final int ShowcaseView[] = { 0x7f010013,
		0x7f010014, 0x7f010015,
		0x7f010016, 0x7f010017,
		0x7f010018, 0x7f010019,
		0x7f01001a, 0x7f01001b };
	public static final int ShowcaseView_sv_backgroundColor = 0;
	public static final int ShowcaseView_sv_detailTextColor = 1;
	public static final int ShowcaseView_sv_titleTextColor = 2;
	public static final int ShowcaseView_sv_buttonBackgroundColor = 3;
	public static final int ShowcaseView_sv_buttonForegroundColor = 4;
	public static final int ShowcaseView_sv_buttonText = 5;
	public static final int ShowcaseView_sv_detailTextAppearance = 6;
	public static final int ShowcaseView_sv_titleTextAppearance = 7;
	public static final int ShowcaseView_sv_showcaseColor = 8;
	
	public static final int CustomTheme[] = new int[] { 0x7f01001c };
	public static final int CustomTheme_showcaseViewStyle = 0;
	
	public static final int PinterestLikeAdapterView[] = { 0x7f010036,
		0x7f010037, 0x7f010038,
		0x7f010039 };
	public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
	public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
	public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
	public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
	
	public static final int ViewGroup[] = new int[] { 0x7f01007d, 0x7f01007e,
		0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
		0x7f010084, 0x7f010085, 0x7f010086 };
	public static final int ViewGroup_animateLayoutChanges = 0;
	public static final int ViewGroup_clipChildren = 1;
	public static final int ViewGroup_clipToPadding = 2;
	public static final int ViewGroup_layoutAnimation = 3;
	public static final int ViewGroup_animationCache = 4;
	public static final int ViewGroup_persistentDrawingCache = 5;
	public static final int ViewGroup_alwaysDrawnWithCache = 6;
	public static final int ViewGroup_addStatesFromChildren = 7;
	public static final int ViewGroup_descendantFocusability = 8;
	public static final int ViewGroup_splitMotionEvents = 9;
	
	public static final int View[] = new int[] { 0x7f01003a, 0x7f01003b,
		0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
		0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
		0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
		0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
		0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
		0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
		0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
		0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
		0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
		0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
		0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
		0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
		0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c };
	public static final int View_id = 0;
	public static final int View_tag = 1;
	public static final int View_scrollX = 2;
	public static final int View_scrollY = 3;
	public static final int View_padding = 4;
	public static final int View_paddingLeft = 5;
	public static final int View_paddingTop = 6;
	public static final int View_paddingRight = 7;
	public static final int View_paddingBottom = 8;
	public static final int View_paddingStart = 9;
	public static final int View_paddingEnd = 10;
	public static final int View_focusable = 11;
	public static final int View_focusableInTouchMode = 12;
	public static final int View_visibility = 13;
	public static final int View_fitsSystemWindows = 14;
	public static final int View_scrollbars = 15;
	public static final int View_scrollbarStyle = 16;
	public static final int View_isScrollContainer = 17;
	public static final int View_fadeScrollbars = 18;
	public static final int View_scrollbarFadeDuration = 19;
	public static final int View_scrollbarDefaultDelayBeforeFade = 20;
	public static final int View_scrollbarSize = 21;
	public static final int View_scrollbarThumbHorizontal = 22;
	public static final int View_scrollbarThumbVertical = 23;
	public static final int View_scrollbarTrackHorizontal = 24;
	public static final int View_scrollbarTrackVertical = 25;
	public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
	public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
	public static final int View_fadingEdge = 28;
	public static final int View_requiresFadingEdge = 29;
	public static final int View_fadingEdgeLength = 30;
	public static final int View_nextFocusLeft = 31;
	public static final int View_nextFocusRight = 32;
	public static final int View_nextFocusUp = 33;
	public static final int View_nextFocusDown = 34;
	public static final int View_nextFocusForward = 35;
	public static final int View_clickable = 36;
	public static final int View_longClickable = 37;
	public static final int View_saveEnabled = 38;
	public static final int View_filterTouchesWhenObscured = 39;
	public static final int View_drawingCacheQuality = 40;
	public static final int View_keepScreenOn = 41;
	public static final int View_duplicateParentState = 42;
	public static final int View_minHeight = 43;
	public static final int View_minWidth = 44;
	public static final int View_soundEffectsEnabled = 45;
	public static final int View_hapticFeedbackEnabled = 46;
	public static final int View_contentDescription = 47;
	public static final int View_onClick = 48;
	public static final int View_overScrollMode = 49;
	public static final int View_alpha = 50;
	public static final int View_translationX = 51;
	public static final int View_translationY = 52;
	public static final int View_transformPivotX = 53;
	public static final int View_transformPivotY = 54;
	public static final int View_rotation = 55;
	public static final int View_rotationX = 56;
	public static final int View_rotationY = 57;
	public static final int View_scaleX = 58;
	public static final int View_scaleY = 59;
	public static final int View_verticalScrollbarPosition = 60;
	public static final int View_layerType = 61;
	public static final int View_layoutDirection = 62;
	public static final int View_textDirection = 63;
	public static final int View_textAlignment = 64;
	public static final int View_importantForAccessibility = 65;
	public static final int View_accessibilityFocusable = 66;

	public static final int AbsListView[] = { 0x7f010087, 0x7f010088,
			0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
			0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091 };
	public static final int AbsListView_listSelector = 0;
	public static final int AbsListView_drawSelectorOnTop2 = 1;
	public static final int AbsListView_stackFromBottom = 2;
	public static final int AbsListView_scrollingCache = 3;
	public static final int AbsListView_textFilterEnabled = 4;
	public static final int AbsListView_transcriptMode = 5;
	public static final int AbsListView_cacheColorHint = 6;
	public static final int AbsListView_fastScrollEnabled = 7;
	public static final int AbsListView_smoothScrollbar = 8;
	public static final int AbsListView_choiceMode = 9;
	public static final int AbsListView_fastScrollAlwaysVisible = 10;
	
	public static final int ListView[] = new int[] { 0x7f010092, 0x7f010093,
			0x7f010094, 0x7f010095, 0x7f010096 };
	public static final int ListView_dividerHeight = 0;
	public static final int ListView_headerDividersEnabled = 1;
	public static final int ListView_footerDividersEnabled = 2;
	public static final int ListView_overScrollHeader = 3;
	public static final int ListView_overScrollFooter = 4;

	public static final int swiperefresh[] = new int[] { 0x7f01001d, 0x7f01001e, 0x7f01001f,
		0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
		0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b };

	public static final int swiperefresh_srlbg = 0;
	public static final int swiperefresh_srlTextSize = 1;
	public static final int swiperefresh_srlTextColor = 2;
	public static final int swiperefresh_roateImage = 3;
	public static final int swiperefresh_flipImage = 4;
	public static final int swiperefresh_finishedImage = 5;
	public static final int swiperefresh_ptr = 6;
	public static final int swiperefresh_ptl = 7;
	public static final int swiperefresh_pullDownLabel = 8;
	public static final int swiperefresh_refreshingLabel = 9;
	public static final int swiperefresh_releaseDownLabel = 10;
	public static final int swiperefresh_pullUpLabel = 11;
	public static final int swiperefresh_loadingLabel = 12;
	public static final int swiperefresh_releaseUpLabel = 13;
	public static final int swiperefresh_srlAnimationStyle = 14;
    };
}
