/*
 * Holds one list of strings in its public field data.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class ActionData {
    public List<String> data;
}
