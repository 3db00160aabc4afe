/*
 * Keeps process-wide static state for the app's display language. init stores the Context and its
 * Resources. changeLanguage picks a Locale for a chosen option and pushes it into those Resources.
 * getStringById and getDefaultLanguage read back the stored language tag and country. init must
 * run before any other method, because mResources and mContext start null. The country field is
 * shared: init fills it from the device locale, and each changeLanguage branch overwrites it.
 */
package cn.xiaoneng.uiutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.xiaoneng.utils.NtLog;

import java.util.Locale;

public class ChangeLanguageHelper {
    /**
     * 默认跟随系统
     */
    public static final int CHANGE_LANGUAGE_DEFAULT=0;
    /**
     * 切换成中文
     */
    public static final int CHANGE_LANGUAGE_CHINA=1;
    /**
     * 切换成英文
     */
    public static final int CHANGE_LANGUAGE_ENGLISH=2;


    private static Context mContext=null;
    /**
     * 国家信息
     */
    private static String country=null;

    private static Locale mDefaultLocale;
    //语言
    private static String mLanguage="";

    final String[] cities = {"中文", "英文"};
    final String[] locals = {"zh_CN", "en"};

    public static void init(Context context) {
        mResources=context.getResources();
        // Until changeLanguage runs, this is the value getDefaultLanguage compares against "CN".
        country=context.getResources().getConfiguration().locale.getCountry();
        mContext=context;
        // Configuration.getLocales() exists only from API 24, so this line needs that level. The
        // values read here go only to the log.
        Locale currentLocale= context.getResources().getConfiguration().getLocales().get(0);


        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();

        NtLog.i_logic( "language="+language+";country="+country);

    }

    private static Resources mResources;
    public static String getStringById(int id){
    	String str="";
        // Only the China and English branches of changeLanguage set mLanguage, to "zh-CN" or "en".
        // Until one of them runs, the else branch is taken.
        if(mLanguage!=null && !"".equals(mLanguage))
            str = mResources.getString(id,mLanguage);
        else
            str = mResources.getString(id,"");

        // Callers always get a non-null result, and it is empty when the resource text is empty.
        if(str==null||str.length()<=0)
            return "";

        return str;
    }
	
	public void changeLanguage(int chooseItem) {
		Configuration configuration = mResources.getConfiguration();
		DisplayMetrics dm = mResources.getDisplayMetrics();
		switch (chooseItem) {
		case CHANGE_LANGUAGE_DEFAULT:
            // Follows the JVM default locale. Country "CN" selects simplified Chinese, and any
            // other country, such as "US", selects English. mLanguage is left as it was, so
            // getStringById keeps the last explicit choice.
            country = Locale.getDefault().getCountry();
            if("CN".equals(country)){
                mDefaultLocale =Locale.SIMPLIFIED_CHINESE;
            }else{
                mDefaultLocale =Locale.ENGLISH;
            }
			configuration.locale = mDefaultLocale;
            configuration.setLayoutDirection(mDefaultLocale);
            setAppLanguage(CHANGE_LANGUAGE_DEFAULT);
			break;
		case CHANGE_LANGUAGE_CHINA:
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
            configuration.setLayoutDirection(Locale.SIMPLIFIED_CHINESE);
            mLanguage="zh-CN";
            country="CN";
            setAppLanguage(CHANGE_LANGUAGE_CHINA);
			break;
		case CHANGE_LANGUAGE_ENGLISH:
			configuration.locale = Locale.ENGLISH;
            configuration.setLayoutDirection(Locale.ENGLISH);
            mLanguage="en";
            country="US";
            setAppLanguage(CHANGE_LANGUAGE_ENGLISH);
		default:
			break;
		}
		// Applies the edited configuration to the shared Resources. Without this call the locale
		// set above does not reach resource lookups.
		mResources.updateConfiguration(configuration, dm);
	}

    /**
     * 获取是否是中文环境
     */
    public static boolean getDefaultLanguage(){

        // True only when the stored country is "CN": from init on a CN device, after choosing
        // Chinese, or after the default option on a CN locale.
        return "CN".equals(country);
    }

    private void setAppLanguage(int fType) {  
        Resources resources = mContext.getResources();  
        DisplayMetrics dm = resources.getDisplayMetrics();  
        Configuration config = resources.getConfiguration();
    }

    public void changeAppLanguage() {
        Locale myLocale = new Locale("en");
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
