// Stand-in for the maker's common library (com.jz.common.utils), which can't be had: only the members called.
package com.jz.common.utils.datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {
    public static String getDateTime(long millis, String pattern){
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
