package com.zenronor.lesy.data.bean;

/** The movie's link answer (317): the same hd, sd and cflink as the episode's MovieShareBean. */
public class CdnLinkResponse extends MovieShareBean {
}
