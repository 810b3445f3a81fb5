// Stand-in for the maker's common library (com.jz.common.utils), which can't be had: only the members called.
package com.jz.common.utils.collection;

import java.util.Collection;
import java.util.Map;

public class ArrayMapTools {
    public static boolean isEmpty(Collection<?> collection){
        return null == collection || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map){
        return null == map || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array){
        return null == array || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection){
        return !isEmpty(collection);
    }
}
