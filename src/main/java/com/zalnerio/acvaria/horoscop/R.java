package com.zalnerio.acvaria.horoscop;

public final class R {
    public static final class anim {
        public static final int btn_anim=0x7f040000;
        public static final int fadein=0x7f040001;
        public static final int img_anim=0x7f040002;
        public static final int item_anim=0x7f040003;
        public static final int item_animation=0x7f040004;
        public static final int rotation=0x7f040005;
        public static final int zoom=0x7f040006;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int acvaria_link=0x7f020000;
        public static final int balanta=0x7f020001;
        public static final int berbec=0x7f020002;
        public static final int capricorn=0x7f020003;
        public static final int custom_boder=0x7f020004;
        public static final int delimitator=0x7f020005;
        public static final int error=0x7f020006;
        public static final int fecioara=0x7f020007;
        public static final int gemeni=0x7f020008;
        public static final int hor_azi_title_border=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int la_multi_ani=0x7f02000b;
        public static final int leu=0x7f02000c;
        public static final int main_bk=0x7f02000d;
        public static final int pesti=0x7f02000e;
        public static final int rac=0x7f02000f;
        public static final int rectangle_boder=0x7f020010;
        public static final int sagetator=0x7f020011;
        public static final int scorpion=0x7f020012;
        public static final int show_zodia_body_bk=0x7f020013;
        public static final int show_zodia_caption_border=0x7f020014;
        public static final int taur=0x7f020015;
        public static final int varsator=0x7f020016;
        public static final int vertical_delimiter=0x7f020017;
        public static final int w_bk=0x7f020018;
        public static final int wallpaper=0x7f020019;
        public static final int witch=0x7f02001a;
        public static final int witch_border=0x7f02001b;
        public static final int zodia_item_bk=0x7f02001c;
        public static final int zodia_ta_menu=0x7f02001d;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f09000d;
        public static final int RelativeLayout2=0x7f090026;
        public static final int acvaria_link=0x7f09002c;
        public static final int adDetailView=0x7f090023;
        public static final int adMainLayout=0x7f090024;
        public static final int adShowLayout=0x7f09000c;
        public static final int adShowView=0x7f090015;
        public static final int adView=0x7f090025;
        public static final int aziLbl=0x7f090012;
        public static final int dataNasterii=0x7f090009;
        public static final int ds=0x7f090001;
        public static final int fsd=0x7f090017;
        public static final int gt=0x7f090027;
        public static final int horAzi=0x7f090014;
        public static final int hor_azi=0x7f090013;
        public static final int imageView1=0x7f090019;
        public static final int imageView2=0x7f09001b;
        public static final int laMultAniImg=0x7f09001d;
        public static final int linearLayout1=0x7f090007;
        public static final int listaZodii=0x7f09002a;
        public static final int mainLayout=0x7f09000b;
        public static final int name_layout=0x7f09000f;
        public static final int relativeLayout1=0x7f090006;
        public static final int scrollView1=0x7f090021;
        public static final int showZodiaByDate=0x7f09000a;
        public static final int textView1=0x7f090008;
        public static final int wZodiaDetail=0x7f09001c;
        public static final int wZodiaImage=0x7f090018;
        public static final int wZodiaList=0x7f090016;
        public static final int witch_logo=0x7f090028;
        public static final int witch_warning=0x7f090029;
        public static final int zCfgIcon=0x7f090004;
        public static final int zConfName=0x7f090005;
        public static final int zDetailZodiaDetail=0x7f090022;
        public static final int zDetailZodiaImg=0x7f09001e;
        public static final int zDetailzName=0x7f090020;
        public static final int zDetailzodiaNameLayout=0x7f09001f;
        public static final int zLogo=0x7f090000;
        public static final int zLogoDetail=0x7f090003;
        public static final int zLogoName=0x7f090002;
        public static final int zName=0x7f09001a;
        public static final int zodiaDetail=0x7f090011;
        public static final int zodiaImage=0x7f09000e;
        public static final int zodiaName=0x7f090010;
        public static final int zodia_mea=0x7f09002b;
    }
    public static final class layout {
        public static final int grid_item=0x7f030000;
        public static final int item=0x7f030001;
        public static final int personal_info=0x7f030002;
        public static final int show_horoscop_azi=0x7f030003;
        public static final int w_config=0x7f030004;
        public static final int widget_layout=0x7f030005;
        public static final int zodia_detail=0x7f030006;
        public static final int zodia_list=0x7f030007;
    }
    public static final class menu {
        public static final int horoscop_menu=0x7f080000;
    }
    public static final class raw {
        public static final int zodii_detalii=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
        public static final int personal_info=0x7f070002;
        public static final int show_horoscop_azi=0x7f070003;
        public static final int w_config=0x7f070004;
        public static final int zodia_detail=0x7f070005;
    }
    public static final class xml {
        public static final int widget_description=0x7f050000;
    }
}
