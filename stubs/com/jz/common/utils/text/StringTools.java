// Stand-in for the maker's common library (com.jz.common.utils), which can't be had: only the members called.
package com.jz.common.utils.text;

import java.util.Arrays;

public class StringTools {
    public static boolean isEmpty(String text){
        return null == text || text.isEmpty();
    }

    public static boolean isAnyEmpty(String... texts){
        return Arrays.stream(texts).anyMatch(StringTools::isEmpty);
    }

    public static boolean isEmptyAndBlank(String text){
        return null == text || text.isBlank();
    }
}
