package com.zenronor.lesy.data.bean;

public class LocalSongList {
}
