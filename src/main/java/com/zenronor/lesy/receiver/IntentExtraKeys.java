/*
 * Shared string constants for Intent extras. They cover extra names such as ID, TYPE, URL and
 * WORD, and numbered type codes TYPE_1 to TYPE_24 stored as numeric strings. The codes are
 * compared as text, so "1" and "01" would not match.
 */
package com.zenronor.lesy.receiver;

public interface IntentExtraKeys {
     /**
      * Interface fields are implicitly public static final, so each of these is a compile-time
      * constant inlined where it is used.
      */
     String ID = "id";
     String UPDATE_TIME = "update_time";
     String TYPE = "type";
     String PUSH_TYPE = "push_type";
     String TYPE_1 = "1";
     String TYPE_2 = "2";
     String TYPE_3 = "3";
     String TYPE_5 = "5";
     String TYPE_6 = "6";
     String TYPE_7 = "7";
     String TYPE_8 = "8";
     String INTER_URL = "interurl";
     String MAIN_PAGE = "mainpage";
     String FEEDBACK = "feedback";
     String PLAYLIST = "playlist";
     String SEARCH_RESULT = "searchresult";
     String FAVORITE = "favorite";
     String HOME_M_TYPE = "homemtype";
     String MSG_BOX = "msgbox";
     String URL = "url";
     /**
      * URL_TYPE has the same value as URL, so both name one extra. Putting either into an Intent
      * overwrites the other.
      */
     String URL_TYPE = "url";
     String TYPE_11 = "11";
     String SEARCH_TYPE = "search";
     String TYPE_12 = "12";
     String SIGNUP = "signup";
     String WORD = "word";
     String TYPE_14 = "14";
     String FLAG = "flag";
     String MID = "mid";
     String MNAME = "mname";
     String NO_ADS = "noads";
     String TYPE_15 = "15";
     String HOME_TT = "homeTT";
     String TTNAME = "TTname";
     String TT_ID = "TTid";
     String TTEPS = "TTeps";
     String TYPE_16 = "16";
     String TYPE_17 = "17";
     String PLAY_TT = "playTT";
     String TYPE_19 = "19";
     String PLAY_TT_COMMENT = "playTT_Coment";
     String JOB_ID = "jobid";
     String TYPE_20 = "20";
     String FLIXER_TT = "flixerTT";
     String TYPE_23 = "23";
     String PLAY_SONG = "playsong";
     String TYPE_24 = "24";
     String TEXT = "text";
     String PLAY_M_TYPE = "playmtype";
     String TYPE_18 = "18";
     String OFFLINE_AUDIO = "offlineaudio";
     String OFFLINE_VIDEO = "offlinevideo";
     String RECENTLY = "recently";
     String SONG_NAME = "songname";
     String PID = "pid";
     String SID = "sid";

}
