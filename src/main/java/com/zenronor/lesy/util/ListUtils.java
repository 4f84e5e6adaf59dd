package com.zenronor.lesy.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static String[] listToArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    public static String[] toArray(List<String> list) {
        return listToArray(list);
    }

    // Moves the last n items to the front, so that with n side covers on each side the cover flow
    // starts centred on the first item.
    public static <T> List<T> regroup(List<T> list, int n) {
        List<T> result = new ArrayList<>(list.subList(list.size() - n, list.size()));
        result.addAll(list.subList(0, list.size() - n));
        return result;
    }
}
