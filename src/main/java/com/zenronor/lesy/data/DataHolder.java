/*
 * Keeps process-wide in-memory state in one lazily created instance. That state is a general
 * key/object store, DownVideo entries keyed by downTagId, per-word SearchPoint records, DownTask
 * entries keyed by task key, and the current search word. The maps are plain HashMaps and only
 * getInstance is synchronized, so the other methods do no locking of their own. Getters hand out
 * the live maps, so callers' changes go straight into the shared state, and nothing here is
 * written to storage.
 */
package com.zenronor.lesy.data;

import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.downservice.DownTask;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static DataHolder instance;
    private Map<String, Object> data;

    private String searchWord;

    /**
     * These maps are package-private, so classes in this package can change them directly without
     * going through the methods below.
     */
    Map<Long,DownVideo> downVideoMap;
    Map<String,SearchPoint> searchPointMap;

    Map<String,DownTask> taskDownMap;
    private DataHolder() {
        this.data = new HashMap<String, Object>();
        this.downVideoMap = new HashMap<>();
        this.searchPointMap = new HashMap<>();
        this.searchWord = "";
        this.taskDownMap = new HashMap<>();
    }

    public synchronized static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public void save(String key, Object data) {
        this.data.put(key, data);
    }

    public Object retrieve(String key) {
        return this.data.get(key);
    }
    /**
     * Entries are keyed by downTagId, so adding a second DownVideo with the same id replaces the
     * first.
     */
    public void addDownMap(DownVideo  downVideo){
        this.downVideoMap.put(downVideo.downTagId,downVideo);
    }
    /**
     * Each call stores a new DownTask, replacing any task under the same key. getTaskDownSize
     * therefore counts distinct keys, not calls.
     */
    public void addTaskDownMap(String taskKey){
        this.taskDownMap.put(taskKey,new DownTask());
    }
    public void removeTaskDownMap(String taskKey){
        this.taskDownMap.remove(taskKey);
    }
    public int getTaskDownSize(){
       return this.taskDownMap.size();
    }


    public void removeMap(long downTagId){
        this.downVideoMap.remove(downTagId);
    }
    public void removeSearchPointMap(String addr){
        this.searchPointMap.remove(addr);
    }
    public Map<Long, DownVideo> getDownVideoBeanMap() {
        return this.downVideoMap;
    }

    public Map<String,DownTask> getTaskDownMap(){
        return this.taskDownMap;
    }

    //取得热词记录
    public  SearchPoint getSearchPoint(String word){
        SearchPoint searchPoint = this.searchPointMap.get(word);
        if(searchPoint == null){
            searchPoint = new SearchPoint();
            searchPoint.setWord(word);
            this.searchPointMap.put(word,searchPoint);
        }
        return searchPoint;
    }
    //存储热词记录
    public  void putSearchPoint(SearchPoint searchPoint){
        this.searchPointMap.put(searchPoint.getWord(),searchPoint);
    }

    public Map<String,SearchPoint> getSearchPointMap() {
        return this.searchPointMap;
    }


    public String getSearchWord() {
        return this.searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
    public void remove(String key) {
        this.data.remove(key);
    }


}
