// Stand-in for the maker's EasyAndroid library (not served anywhere): a reply holding a list.
package cn.drabevex.easyandroid.eventbus.bean;

import java.util.List;

public class EasyListEvent<T> {
    public int code = 0;
    public String message = "";
    public List<T> list;
}
