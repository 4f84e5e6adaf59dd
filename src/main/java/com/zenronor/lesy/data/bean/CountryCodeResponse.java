/*
 * Holds data as a list of string lists, one inner list per entry.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class CountryCodeResponse {
    public List<List<String>> data;
}
