/*
 * Shared string keys and the ad-type enum used when reading ad settings. PCMOnlineObject
 * lowercases these keyword strings and looks for each as a substring of a JSON ad-type value.
 */
package photo.editor.collage.utils;

public class Constants {

	public class SettingConstants {
		public final static String PREF_APP_SETTING = "PREF_APP_SETTING";
		public final static String PREF_TEMPLATE_SETTING = "PREF_TEMPLATE_SETTING";
		public final static String PREF_SETTING_PHOTO_FROM_GALLERY = "PREF_SETTING_PHOTO_FROM_GALLERY";
		public final static String PREF_SETTING_PHOTO_IS_PNG = "PREF_SETTING_PHOTO_IS_PNG";

		public static final String PREF_TIP_LAYERS = "PREF_TIP_LAYERS";
	}

    public static String PCM_ONLINE_SAVED = "PCM_ONLINE_SAVED";

    public static class PCMOnlineConstants {

        /**
         * Unset marks a per-app type still to be filled from document-wide values; Banned is
         * forced for listed packages.
         */
        public enum AdType {Unset, Default, Custom, FAN, AdMob, Banned}

        public final static String WHATSNEW_ADTYPE_DEFAULT = "default";
        public final static String WHATSNEW_ADTYPE_ADMOB = "admob";
        public final static String WHATSNEW_ADTYPE_FAN = "fan";
        public final static String WHATSNEW_ADTYPE_CUSTOM = "custom";
    }
}
