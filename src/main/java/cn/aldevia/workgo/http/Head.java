/*
 * Collects request headers as a map from each name to a list of values. addHead accumulates
 * distinct values per name, while replaceOrAddHead overwrites the list with a single value.
 * Request uses addHead for caller headers and replaceOrAddHead for its auth headers.
 */
package cn.aldevia.workgo.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Head {
    public static final String APP_SOURCE = "app-source";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String HEADER_TOKEN = "x-fr-token";
    public static final String HEADER_CLIEND_TYPE = "x-terminal-type";
    public static final String HEAD_PARK_ID = "park-id";

    HashMap<String, List<String>> head = new HashMap<>();
    /**
     * Adding the same value twice under one name keeps one copy. A different value is appended, so
     * a name can carry several values in insertion order.
     */
    public void addHead(String key , String value){
        List<String> values = null;
        if (head.containsKey(key)) {
            values = head.get(key);
        }
        if (values== null) {
            values = new ArrayList<>();
            head.put(key, values);
        }
        if(!values.contains(value)) {
            values.add(value);
        }
    }

    public void replaceOrAddHead(String name,String value){
        List<String> list = new ArrayList<>();
        list.add(value);
        head.put(name,list);
    }
    /**
     * Returns the first value stored for the name, or null when the name was never added.
     */
    public String getHead(String key){
        List<String> headValues =  head.get(key);
        if(headValues != null && headValues.size() >= 0){
            return  headValues.get(0);
        }
        return null;
    }
    public List<String> getHeads(String key){
        return  head.get(key);
    }
    public Set<String> getAllHeadKey(){
        return  head.keySet();
    }
}
